package net.priletec.bomberman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;

import net.priletec.gamelib.GameCommand;
import net.priletec.gamelib.GameCommandQueue;
import net.priletec.gamepad.GamePad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The on-screen pad: touches on the game view, in the view's pixels, reach the pad in the game's
 * units (the title's game is 400x300). The pad lays out the cross key at (0,190) 110x110, or the
 * stick under the thumb, on the left half; on the right, 70x70 buttons at x 320: bomb (pad 4) at
 * y 230, slow (6) at 160, sp (5) at 90 and the extra sp2 (7) at 20, hidden until the game adds it.
 * With nothing stored the input mode is the stick with cross key support.
 */
@RunWith(RobolectricTestRunner.class)
public class PadTest {
	static final int BOMB_X = 355, BOMB_Y = 265, SLOW_Y = 195, SP_Y = 125, SP2_Y = 55;

	@Test
	public void touchesDriveTheScreenOnTopAndBackIsThePadsBackButton() throws Exception {
		GameHost host = new GameHost();
		TitleContent title = (TitleContent) host.top();
		touch(host, MotionEvent.ACTION_DOWN, 100, 150);
		touch(host, MotionEvent.ACTION_MOVE, 100, 190);
		touch(host, MotionEvent.ACTION_UP, 100, 190);
		host.frames(1);
		assertEquals("training highlighted", 1, title.selectItem);

		tap(host, BOMB_X, BOMB_Y);
		host.until(BombgameContent.class, 5);

		host.back();
		assertTrue(host.orders().contains("abortGame"));
		assertFalse(host.activity.isFinishing());
	}

	@Test
	public void theCrossKeyTakesTheArmUnderTheThumb() throws Exception {
		GameHost host = new GameHost();
		assertTrue(shadowOf(host.activity).clickMenuItem(R.id.arrowKey));
		TitleContent title = (TitleContent) host.top();

		touch(host, MotionEvent.ACTION_DOWN, 55, 60);
		assertEquals("above the cross key", "", held());
		touch(host, MotionEvent.ACTION_UP, 55, 60);

		touch(host, MotionEvent.ACTION_DOWN, 55, 205);
		assertEquals("up", "0", held());
		host.frames(1);
		assertEquals("the highlight wraps to the shop", 3, title.selectItem);
		touch(host, MotionEvent.ACTION_MOVE, 100, 240);
		assertEquals("right", "3", held());
		touch(host, MotionEvent.ACTION_MOVE, 60, 290);
		assertEquals("down", "1", held());
		touch(host, MotionEvent.ACTION_MOVE, 10, 250);
		assertEquals("left", "2", held());
		touch(host, MotionEvent.ACTION_UP, 10, 250);
		assertEquals("", held());
	}

	@Test
	public void theStickTurnsOnlyOnceDraggedOutOfItsMiddle() throws Exception {
		GameHost host = new GameHost();
		touch(host, MotionEvent.ACTION_DOWN, 100, 150);
		assertEquals("pressed", "", held());
		touch(host, MotionEvent.ACTION_MOVE, 105, 155);
		assertEquals("still in the middle", "", held());
		touch(host, MotionEvent.ACTION_MOVE, 100, 120);
		assertEquals("up", "0", held());
		touch(host, MotionEvent.ACTION_MOVE, 130, 150);
		assertEquals("right", "3", held());
		touch(host, MotionEvent.ACTION_UP, 130, 150);
		assertEquals("", held());
	}

	/**
	 * Dragged 70 right and back 30: the plain stick stayed where it was pressed, so the thumb is
	 * still right of it; the supported stick followed the thumb to within 22 of it, so the thumb
	 * is back in its middle.
	 */
	@Test
	public void theSupportedStickFollowsTheThumbAndThePlainOneStays() throws Exception {
		GameHost host = new GameHost();
		assertTrue(shadowOf(host.activity).clickMenuItem(R.id.joystick));
		touch(host, MotionEvent.ACTION_DOWN, 100, 150);
		touch(host, MotionEvent.ACTION_MOVE, 170, 150);
		touch(host, MotionEvent.ACTION_MOVE, 140, 150);
		assertEquals("plain stick", "3", held());
		touch(host, MotionEvent.ACTION_UP, 140, 150);

		assertTrue(shadowOf(host.activity).clickMenuItem(R.id.joystick2));
		touch(host, MotionEvent.ACTION_DOWN, 100, 150);
		touch(host, MotionEvent.ACTION_MOVE, 170, 150);
		assertEquals("supported stick", "3", held());
		touch(host, MotionEvent.ACTION_MOVE, 140, 150);
		assertEquals("supported stick", "", held());
		touch(host, MotionEvent.ACTION_UP, 140, 150);
	}

	@Test
	public void eachButtonGivesItsPadAndTheExtraOneOnlyWhileTheGameShowsIt() throws Exception {
		GameHost host = new GameHost();
		touch(host, MotionEvent.ACTION_DOWN, 250, 150);
		assertEquals("right half, no button", "", held());
		touch(host, MotionEvent.ACTION_UP, 250, 150);
		touch(host, MotionEvent.ACTION_DOWN, BOMB_X, SLOW_Y);
		assertEquals("slow", "6", held());
		touch(host, MotionEvent.ACTION_UP, BOMB_X, SLOW_Y);
		touch(host, MotionEvent.ACTION_DOWN, BOMB_X, SP_Y);
		assertEquals("sp", "5", held());
		touch(host, MotionEvent.ACTION_UP, BOMB_X, SP_Y);
		touch(host, MotionEvent.ACTION_DOWN, BOMB_X, SP2_Y);
		assertEquals("sp2 hidden", "", held());
		touch(host, MotionEvent.ACTION_UP, BOMB_X, SP2_Y);

		send(host, "addButton");
		touch(host, MotionEvent.ACTION_DOWN, BOMB_X, SP2_Y);
		assertEquals("sp2 shown", "7", held());
		touch(host, MotionEvent.ACTION_UP, BOMB_X, SP2_Y);
		assertEquals("", held());

		send(host, "removeButton");
		touch(host, MotionEvent.ACTION_DOWN, BOMB_X, SP2_Y);
		assertEquals("sp2 hidden again", "", held());
	}

	/** A gesture the system cancels lets go of what it held, and so does a button hidden while held. */
	@Test
	public void aCancelledTouchAndAButtonHiddenWhileHeldLetGo() throws Exception {
		GameHost host = new GameHost();
		touch(host, MotionEvent.ACTION_DOWN, BOMB_X, SLOW_Y);
		assertEquals("6", held());
		touch(host, MotionEvent.ACTION_CANCEL, BOMB_X, SLOW_Y);
		assertEquals("", held());

		send(host, "addButton");
		touch(host, MotionEvent.ACTION_DOWN, BOMB_X, SP2_Y);
		assertEquals("7", held());
		send(host, "removeButton");
		touch(host, MotionEvent.ACTION_UP, BOMB_X, SP2_Y);
		assertEquals("", held());
	}

	/** Each finger keeps what it pressed: lifting the bomb finger leaves the stick held. */
	@Test
	public void twoFingersAtOnce() throws Exception {
		GameHost host = new GameHost();
		touch(host, MotionEvent.ACTION_DOWN, 100, 150);
		touch(host, MotionEvent.ACTION_MOVE, 100, 190);
		fingers(host, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				100, 190, BOMB_X, BOMB_Y);
		assertEquals("down and bomb", "1 4", held());
		fingers(host, MotionEvent.ACTION_MOVE, 100, 191, BOMB_X, BOMB_Y);
		fingers(host, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				100, 191, BOMB_X, BOMB_Y);
		assertEquals("down only", "1", held());
		touch(host, MotionEvent.ACTION_UP, 100, 191);
		assertEquals("", held());
	}

	/** The pad buttons held now, by index, separated by spaces. */
	static String held() {
		StringBuilder held = new StringBuilder();
		for (int i = 0; i < 20; i++) {
			if (GamePad.instance().getButtonState(i) == GamePad.PAD_STATE_DOWN) {
				held.append(held.length() > 0 ? " " : "").append(i);
			}
		}
		return held.toString();
	}

	/** The view's pixels for the title's game units. */
	static float viewX(GameHost host, int x) {
		return x * host.activity.gameView.getWidth() / 400f;
	}

	static float viewY(GameHost host, int y) {
		return y * host.activity.gameView.getHeight() / 300f;
	}

	/** One finger's touch at a point in game units. */
	static void touch(GameHost host, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, viewX(host, x), viewY(host, y), 0);
		host.activity.gameView.dispatchTouchEvent(event);
		event.recycle();
	}

	static void tap(GameHost host, int x, int y) {
		touch(host, MotionEvent.ACTION_DOWN, x, y);
		host.frames(1);
		touch(host, MotionEvent.ACTION_UP, x, y);
		host.frames(1);
	}

	/** Two fingers, ids 0 and 1, at points in game units. */
	static void fingers(GameHost host, int action, int x0, int y0, int x1, int y1) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		int[][] points = { { x0, y0 }, { x1, y1 } };
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = viewX(host, points[i][0]);
			coords[i].y = viewY(host, points[i][1]);
		}
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		host.activity.gameView.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A command as the game sends it, carried out at the end of the next frame. */
	static void send(GameHost host, String order) {
		GameCommandQueue.instance().addCommand(new GameCommand(order));
		host.frames(1);
	}
}
