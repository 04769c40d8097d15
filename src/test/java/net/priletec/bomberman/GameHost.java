package net.priletec.bomberman;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.KeyEvent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

import host.PlainGL10;
import net.priletec.gamelib.GameCommand;
import net.priletec.gamelib.GameCommandQueue;
import net.priletec.gamelib.GameContent;
import net.priletec.gamepad.GamePad;
import net.priletec.sound.SoundPalette;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Plays the host's part for the start and the tests: starts Bombgame_nextdoorActivity under
 * Robolectric, runs the GL thread's part through the view's renderer with a plain GL10, gives
 * MediaPlayer the media info of each sound, and presses the pad.
 */
public class GameHost {
	public static final int UP = 0, DOWN = 1, LEFT = 2, RIGHT = 3, CONFIRM = 4, SP = 5, SLOW = 6, SP2 = 7;

	public final ActivityController<Bombgame_nextdoorActivity> controller;
	public final Bombgame_nextdoorActivity activity;
	/** Every sound started so far, in order, by raw resource name. */
	public final List<String> soundsStarted = new ArrayList<String>();
	private Set<String> playing = new LinkedHashSet<String>();
	/** Every command the game sent to the activity, in order. */
	public final List<GameCommand> commands = new ArrayList<GameCommand>();
	private final GLSurfaceView.Renderer renderer;
	private final GL10 gl = PlainGL10.create();
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	private final Map<DataSource, String> soundNames = new HashMap<DataSource, String>();

	/** The "tmpData" preferences that the game keeps, to be set before a start. */
	public static SharedPreferences preferences() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("tmpData", 0);
	}

	/**
	 * MediaPlayer learns each sound's length as the device would read it: half a second for the
	 * explosion, three minutes for a music track, so that no run loops a track more than a few times.
	 */
	public static void giveMediaInfo() {
		// The host's own descriptors of the raw sounds stay open; that is not reported.
		dalvik.system.CloseGuard.setEnabled(false);
		DataSource.setFileDescriptorTransform((fd, offset) -> "resource at " + offset);
		AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getResources()
				.openRawResourceFd(R.raw.explosion);
		DataSource explosion = DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
				afd.getLength());
		ShadowMediaPlayer.setMediaInfoProvider(
				source -> new ShadowMediaPlayer.MediaInfo(source.equals(explosion) ? 500 : 180000, 0));
	}

	public GameHost() throws Exception {
		// The game's singletons outlive an activity; a new start begins without them.
		GamePad.destroy();
		GameCommandQueue.destroy();
		CharacterStatus.destroy();
		GameFlagManager.delete();
		GameStringManager.delete();
		StageSelectContent.setEnableExtra(false);
		Field palette = SoundPalette.class.getDeclaredField("soundPalette");
		palette.setAccessible(true);
		palette.set(null, null);

		giveMediaInfo();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		for (Field raw : R.raw.class.getFields()) {
			AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getResources()
					.openRawResourceFd(raw.getInt(null));
			soundNames.put(DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
					afd.getLength()), raw.getName());
		}

		controller = Robolectric.buildActivity(Bombgame_nextdoorActivity.class).setup();
		activity = controller.get();
		activity.core.setCommandListener(command -> {
			commands.add(command);
			return activity.onHandleCommand(command);
		});
		Field field = activity.gameView.getClass().getDeclaredField("renderer");
		field.setAccessible(true);
		renderer = (GLSurfaceView.Renderer) field.get(activity.gameView);
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, activity.gameView.getWidth(), activity.gameView.getHeight());
		frames(2);
	}

	/** Runs frames at the game's pace, the UI thread's clock and work keeping up with each. */
	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			renderer.onDrawFrame(gl);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
			Set<String> now = playing();
			for (String sound : now) {
				if (!playing.contains(sound)) {
					soundsStarted.add(sound);
				}
			}
			playing = now;
		}
	}

	/** Holds a pad button for the given frames, then lets it go for one. */
	public void press(int button, int holdFrames) {
		GamePad.instance().downButton(button);
		frames(holdFrames);
		GamePad.instance().upButton(button);
		frames(1);
	}

	public void press(int button) {
		press(button, 1);
	}

	/** The back key, as the activity receives it. */
	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(1);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(1);
	}

	/** Clicks a button of the dialog shown last, as the player would. */
	public static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen on top. */
	public GameContent top() {
		return activity.core.getCurrentContent();
	}

	/** Runs frames until the screen on top is of the given class, or fails after the limit. */
	@SuppressWarnings("unchecked")
	public <T extends GameContent> T until(Class<T> screen, int limit) {
		for (int i = 0; i < limit && !screen.isInstance(top()); i++) {
			frames(1);
		}
		if (!screen.isInstance(top())) {
			throw new AssertionError("expected " + screen.getSimpleName() + " on top, not " + top());
		}
		return (T) top();
	}

	/** The orders of the commands sent so far. */
	public List<String> orders() {
		List<String> orders = new ArrayList<String>();
		for (GameCommand command : commands) {
			orders.add(command.getOrder());
		}
		return orders;
	}

	/** The raw sounds playing now, by resource name. */
	public Set<String> playing() {
		Set<String> names = new LinkedHashSet<String>();
		for (MediaPlayer player : players) {
			ShadowMediaPlayer shadow = shadowOf(player);
			if (shadow.getState() == ShadowMediaPlayer.State.STARTED) {
				names.add(soundNames.get(shadow.getDataSource()));
			}
		}
		return names;
	}

	/** The activity that the game started last, or null. */
	public Intent startedActivity() {
		return shadowOf(activity).getNextStartedActivity();
	}
}
