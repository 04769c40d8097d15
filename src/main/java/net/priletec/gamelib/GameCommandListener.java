/*
 * Returning true marks a command as handled, so GameCore_j skips its own handling of it.
 */
package net.priletec.gamelib;

public interface GameCommandListener {
	public boolean onHandleCommand(GameCommand command);
}
