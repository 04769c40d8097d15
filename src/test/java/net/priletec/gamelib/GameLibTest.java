/*
 * Tests two parts of the game loop: how GameCore_j queues a touch from a second finger, and
 * whether a game thread stopped just after its start lets the stop return. The touch test builds a
 * two-pointer MotionEvent by hand and then polls the queue that EventQueueManager hands out.
 */
package net.priletec.gamelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game loop's own parts: the touches it queues when no pad takes them, and its thread. */
@RunWith(RobolectricTestRunner.class)
public class GameLibTest {
	@Test
	public void aSecondFingerIsQueuedAtItsOwnPlace() {
		GameCore_j core = new GameCore_j();
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 10 + 100 * i;
			coords[i].y = 20 + 100 * i;
		}
		// Putting pointer index 1 into the action marks the second finger as the one going down,
		// so the queued touch should carry index 1 and that finger's place, (10 + 100, 20 + 100) =
		// (110, 120).
		core.onTouchEvent(MotionEvent.obtain(0, 0,
				MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, properties,
				coords, 0, 0, 1, 1, 0, 0, 0, 0));
		GameTouchEvent touch = EventQueueManager.getTouchEventQueue().poll();
		assertEquals("1 110 120", touch.getIndex() + " " + touch.getX() + " " + touch.getY());
	}

	@Test
	public void aGameThreadStoppedRightAfterItsStartEnds() throws Exception {
		GameSurfaceView view = new GameSurfaceView(RuntimeEnvironment.getApplication());
		// Start and stop run on their own thread so that the 5-second join can catch a stop that
		// never returns, instead of hanging the test run.
		Thread ui = new Thread(() -> {
			view.startGameThread();
			view.stopGameThread();
		});
		ui.start();
		ui.join(5000);
		assertFalse("the stop waits on the thread for ever", ui.isAlive());
	}
}
