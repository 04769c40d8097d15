/*
 * A single shared FIFO of GameCommand objects built on LinkedList. create() makes it once and then
 * returns the same object, instance() is null before create and after destroy, and destroy only
 * drops the static reference.
 */
package net.priletec.gamelib;

import java.util.LinkedList;

public class GameCommandQueue extends LinkedList<GameCommand> {

	private static GameCommandQueue commandQueue = null;

	private GameCommandQueue() {
	}

	public void addCommand(GameCommand command) {
		add(command);
	}

	public static GameCommandQueue create() {
		if (commandQueue == null ){
			commandQueue = new GameCommandQueue();
		}
		return commandQueue;
	}

	public static GameCommandQueue instance() {
		return commandQueue;
	}

	public static void destroy() {
		commandQueue = null;
	}
}
