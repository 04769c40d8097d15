/*
 * Runs a game in Java as a stack of GameContent screens; only the top one is started, updated and
 * drawn each frame. After drawing, stepRun drains the shared command queue, offering each command
 * to the listener first and otherwise applying endContent, addContent or changeContent to the
 * stack. It then sleeps out the rest of the frame and counts frames per second. Touch and key
 * input is only converted into GameTouchEvent and GameKeyEvent objects on the EventQueueManager
 * queues.
 */
package net.priletec.gamelib;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Queue;
import java.util.Vector;

import net.priletec.draw.GDrawContext;
import net.priletec.gamepad.GamePad;

public class GameCore_j extends GameCore {

	/**
	 * Target frames per second; the frame budget is 1000 / 30 = 33 ms by integer division.
	 */
	private int fps_time = 30;
	/**
	 * Set whenever a content is pushed, so the new top gets onContentStart at the start of the
	 * next frame.
	 */
	private boolean isStart = false;
	/**
	 * Milliseconds and frames counted since fps was last updated.
	 */
	private int passtime = 0;
	private int fps = 0;
	private int loopCount = 0;

	String tag = "GameCore_j";
	private Vector<GameContent> gameContents = new Vector<GameContent>();
	private boolean isPaused;

	public GameCore_j() {
		// Creates the command queue and input queues that GameContent helpers and the input
		// methods depend on; their static getters return null until this runs.
		GameCommandQueue.create();
		EventQueueManager.createQueue();
		isPaused = false;
	}

	public GameContent getCurrentContent() {
		// The last element is the top of the stack; null when the stack is empty.
		return (!gameContents.isEmpty()) ? gameContents.elementAt(gameContents
				.size() - 1) : null;
	}

	public void addContent(GameContent content) {
		gameContents.add(content);
		isStart = true;
	}

	public void deleteContent(GameContent content) {
		gameContents.remove(content);
	}

	public void stepRun(GDrawContext g) {
		if (!isPaused) {
			GameCommand command;
			long processTime = System.currentTimeMillis();

			if (!gameContents.isEmpty()) {
				GameContent content = getCurrentContent();
				if (isStart) {
					content.onContentStart();
					isStart = false;
				}

				content.update();
				if (GamePad.instance() != null) {
					GamePad.instance().clearEdge();
				}
				content.drawState(g);

			}

			// Commands enqueued during update or drawState are applied only here, after drawing,
			// so a content that ends itself still finishes the current frame. Commands added while
			// draining are taken by the same loop.
			GameCommandQueue commandQueue = GameCommandQueue.instance();
			while (!commandQueue.isEmpty()) {
				boolean ret = false;
				command = commandQueue.poll();
				if (listener != null) {
					ret = listener.onHandleCommand(command);
				}
				// Commands the listener leaves unhandled, or every command when no listener is
				// set, fall through to the built-in handling.
				if (!ret) {
					handleGMEvent(command);
				}
			}

			// Sleep for the rest of the frame to hold the target frame rate
			processTime = System.currentTimeMillis() - processTime;
			// With 10 ms of work, sleepTime is 33 - 10 = 23 ms and processTime becomes 33, so
			// passtime counts the full frame; work longer than 33 ms adds no sleep.
			long sleepTime = 1000 / fps_time - processTime;
			if (sleepTime > 0) {
				processTime += sleepTime;
				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			passtime += (int) processTime;
			loopCount += 1;

			// At 33 ms per frame, 30 frames give 990 ms and the 31st reaches 1023, so fps becomes
			// 31.
			if (passtime >= 1000) {
				fps = loopCount;
				loopCount = 0;
				passtime = 0;
			}
		} else {
			try {
				// While paused, no content runs and no commands are drained; the 100 ms sleep
				// keeps the caller's loop from spinning.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Commands with any other order, such as setGameSize or endGame, pass through here with no
	 * effect.
	 */
	protected void handleGMEvent(GameCommand command) {
		if (command.getOrder().equals("endContent")) {
			ArrayList<Object> argv = command.getArgument();
			if (argv.size() == 1) {
				// Pops the top content, then tells the new top it is active again, passing the
				// command's single argument.
				gameContents.remove(gameContents.size() - 1);
				GameContent content = getCurrentContent();
				if (content != null) {
					content.onActive(argv.get(0));
				}
			} else {
				Log.d(this.tag, "handle command : argv error");
			}
		} else if (command.getOrder().equals("addContent")) {
			ArrayList<Object> argv = command.getArgument();
			if (argv.size() == 1) {
				// Pushing through addContent also sets isStart, so the new content starts on the
				// next frame.
				addContent((GameContent) argv.get(0));
			} else {
				Log.d(this.tag, "handle command : argv error");
			}
		} else if (command.getOrder().equals("changeContent")) {
			ArrayList<Object> argv = command.getArgument();
			if (argv.size() == 1) {
				// Replaces the top: the old content is removed without an onContentEnd call, and
				// the new one starts on the next frame.
				gameContents.remove(gameContents.size() - 1);
				addContent((GameContent) argv.get(0));
			} else {
				Log.d(this.tag, "handle command : argv error");
			}
		}
	}

	public void gameInitialize(final int width, final int height) {
	}

	public void pause() {
		// Every content on the stack is paused, not only the top one, before frames stop.
		Iterator<GameContent> iterator = gameContents.iterator();
		while (iterator.hasNext()) {
			GameContent content = iterator.next();
			content.onPause();
		}
		isPaused = true;
	}

	public void resume() {
		Iterator<GameContent> iterator = gameContents.iterator();
		while (iterator.hasNext()) {
			GameContent content = iterator.next();
			content.onResume();
		}
		isPaused = false;
	}

	public void onTouchEvent(MotionEvent event) {
		int act = 0;
		// Bits 8 to 15 of the action hold the pointer index. A second finger going down gives
		// 0x0105, which is index 1 with masked action ACTION_POINTER_DOWN.
		int index = (event.getAction() & 0xff00) >> 8;

		// 把MotionEvents中Action的常数MotionEvent.ACTION_DOWN等比较，
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			act = GameTouchEvent.ACTION_DOWN;
			break;
		case MotionEvent.ACTION_MOVE:
			act = GameTouchEvent.ACTION_MOVE;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			act = GameTouchEvent.ACTION_UP;
			break;
		}

		// Actions that match no case, such as a cancel, keep act at 0. For ACTION_MOVE the index
		// bits are 0, so only the first pointer's position is queued.
		GameTouchEvent ge = new GameTouchEvent((int) event.getX(index),
				(int) event.getY(index), act, event.getPointerCount(), index, event
						.getPointerId(index));
		Queue<GameTouchEvent> queue = EventQueueManager.getTouchEventQueue();
		queue.offer(ge);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		GameKeyEvent ke = new GameKeyEvent(GameKeyEvent.ACTION_DOWN, keyCode);
		Queue<GameKeyEvent> queue = EventQueueManager.getKeyEventQueue();
		queue.offer(ke);
		// Returning false leaves the key unconsumed, so the host's default handling still sees it.
		return false;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		GameKeyEvent ke = new GameKeyEvent(GameKeyEvent.ACTION_UP, keyCode);
		Queue<GameKeyEvent> queue = EventQueueManager.getKeyEventQueue();
		queue.offer(ke);
		return false;
	}

	public void gameFinalize() {
		// onContentEnd goes to each content from bottom to top; the stack itself is left
		// unchanged.
		Iterator<GameContent> iterator = gameContents.iterator();
		while (iterator.hasNext()) {
			GameContent content = iterator.next();
			content.onContentEnd();
		}
	}
}
