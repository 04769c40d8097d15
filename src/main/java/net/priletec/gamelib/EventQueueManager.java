/*
 * Keeps two static lock-free queues, one for touch and one for key events, that input handlers
 * offer to and a game loop can poll on another thread. Both getters return null until createQueue
 * runs, and calling it again replaces the queues and drops pending events.
 */
package net.priletec.gamelib;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class EventQueueManager {
	private static Queue<GameTouchEvent> touchEventQueue;
	private static Queue<GameKeyEvent>   keyEventQueue;
	
	public static void createQueue() {
		touchEventQueue = new ConcurrentLinkedQueue<GameTouchEvent>();
		keyEventQueue = new ConcurrentLinkedQueue<GameKeyEvent>();
	}
	
	public static Queue<GameTouchEvent> getTouchEventQueue() {
		return touchEventQueue;
	}
	
	public static Queue<GameKeyEvent> getKeyEventQueue() {
		return keyEventQueue;
	}
}
