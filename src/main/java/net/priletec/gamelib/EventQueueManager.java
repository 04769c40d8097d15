package net.priletec.gamelib;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Both queues are null until createQueue runs; calling it again discards pending events.
 */
public class EventQueueManager {
	private static Queue<GameTouchEvent> touchEventQueue;
	private static Queue<GameKeyEvent>   keyEventQueue;
	
	public static void createQueue() {
		touchEventQueue = new LinkedList<GameTouchEvent>();
		keyEventQueue = new LinkedList<GameKeyEvent>();
	}
	
	public static Queue<GameTouchEvent> getTouchEventQueue() {
		return touchEventQueue;
	}
	
	public static Queue<GameKeyEvent> getKeyEventQueue() {
		return keyEventQueue;
	}
}
