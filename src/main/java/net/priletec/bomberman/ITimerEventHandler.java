/*
 * Callback that runs once when the time stop that registered it ends.
 */
package net.priletec.bomberman;

public interface ITimerEventHandler {
	void endTimeProc();
}
