package net.priletec.bomberman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Process;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.lang.reflect.Field;

import net.priletec.gamelib.StandardGamePad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

/**
 * The options menu: screen modes size the game view, input modes set the pad and are kept for the
 * next start, exit ends the program. The default screen gives the game view 320x414 pixels; the
 * title's game is 400x300.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {
	@Test
	public void theMenuSetsTheScreenAndTheInputKeptForTheNextStartAndExits() throws Exception {
		GameHost host = new GameHost();
		click(host, R.id.mode_original);
		assertSize(host, 400, 300);
		click(host, R.id.arrowKey);
		assertEquals(StandardGamePad.INPUTMODE_CROSSKEY, inputMode(host));
		host.controller.pause().stop().destroy();

		GameHost next = new GameHost();
		assertEquals(StandardGamePad.INPUTMODE_CROSSKEY, inputMode(next));
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		click(next, R.id.exitgame);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void eachScreenModeSizesTheGameView() throws Exception {
		GameHost host = new GameHost();
		click(host, R.id.mode_full);
		assertSize(host, 320, 414);
		click(host, R.id.mode_heightfit);
		assertSize(host, 552, 413); // 300 * (414 / 300.0) rounds down
		click(host, R.id.mode_widthfit);
		assertSize(host, 320, 240);
		click(host, R.id.mode_original);
		assertSize(host, 400, 300);
		click(host, R.id.mode_auto);
		assertSize(host, 320, 240);
	}

	/** On a wide screen (470x272) auto fits the title's height, then the wider stage's width. */
	@Test
	@Config(qualifiers = "land")
	public void theModeIsAppliedAgainWhenTheGameSizeChanges() throws Exception {
		GameHost host = new GameHost();
		assertSize(host, 362, 272);
		host.press(GameHost.DOWN);
		host.press(GameHost.CONFIRM);
		host.until(BombgameContent.class, 5);
		host.frames(1);
		assertSize(host, 470, 258);
		click(host, R.id.mode_original);
		assertSize(host, 400, 220);
	}

	/** Joystick is stored as 2 and read back as mode 1; joystick with cross key as 0, read as mode 2. */
	@Test
	public void eachJoystickModeIsKeptForTheNextStart() throws Exception {
		GameHost host = new GameHost();
		click(host, R.id.joystick);
		assertEquals(StandardGamePad.INPUTMODE_JOYSTICK, inputMode(host));
		host.controller.pause().stop().destroy();

		host = new GameHost();
		assertEquals(StandardGamePad.INPUTMODE_JOYSTICK, inputMode(host));
		click(host, R.id.joystick2);
		assertEquals(StandardGamePad.INPUTMODE_JOYSTICK_SUPPORT, inputMode(host));
		host.controller.pause().stop().destroy();

		host = new GameHost();
		assertEquals(StandardGamePad.INPUTMODE_JOYSTICK_SUPPORT, inputMode(host));
	}

	/** Before the GL surface is made, a screen mode waits for the game's size and touches pass by. */
	@Test
	public void beforeTheSurfaceAModeAndATouchWait() throws Exception {
		Bombgame_nextdoorActivity activity = Robolectric.buildActivity(Bombgame_nextdoorActivity.class).setup().get();
		assertTrue(shadowOf(activity).clickMenuItem(R.id.mode_original));
		assertFalse(activity.gameView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0)));
	}

	static void click(GameHost host, int item) {
		assertTrue(shadowOf(host.activity).clickMenuItem(item));
	}

	static void assertSize(GameHost host, int width, int height) {
		ViewGroup.LayoutParams layout = host.activity.gameView.getLayoutParams();
		assertEquals("width", width, layout.width);
		assertEquals("height", height, layout.height);
	}

	/** The pad's input mode, which the pad keeps to itself. */
	static int inputMode(GameHost host) throws Exception {
		Field mode = StandardGamePad.class.getDeclaredField("inputMode");
		mode.setAccessible(true);
		return mode.getInt(host.activity.gamepad);
	}
}
