/*
 * Runs the game in native code: each lifecycle call, frame step and input event is handed straight
 * to a matching native method. The constructor sets up the shared SoundPalette with an Android
 * sound creator before any native call is made.
 */
package net.priletec.gamelib;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import net.priletec.draw.GDrawContext;
import net.priletec.sound.ADSoundObjectCreater;
import net.priletec.sound.SoundPalette;

public class GameCoreJNI extends GameCore {

	public GameCoreJNI(Context context) {
		SoundPalette sp = SoundPalette.create();
		sp.setCreater(new ADSoundObjectCreater(context,
				context.getPackageName()));
	}

	@Override
	public void gameInitialize(final int width, final int height) {
		SoundPalette sp = SoundPalette.instance();
		// Runs before nativeGameInitialize and relies on the palette created in the constructor.
		sp.nativeRegisterCallbacks();

		nativeGameInitialize(width, height);
	}

	@Override
	public void pause() {
		nativeGamePause();
	}

	@Override
	public void resume() {
		nativeGameResume();
	}

	public void stepRun(GDrawContext g) {
		// The draw context is not passed on; the frame is run by the native loop alone.
		nativeGameMainLoop();
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		// The raw action is sent with its pointer-index bits, but only the first pointer's
		// coordinates; nothing is queued on the Java side.
		nativeGameTouchEvent(event.getAction(), (int) event.getX(), (int) event
				.getY());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The same codes GameCore_j puts in GameKeyEvent; returning true consumes the key.
		nativeGameKeyEvent(GameKeyEvent.ACTION_DOWN, keyCode);
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		nativeGameKeyEvent(GameKeyEvent.ACTION_UP, keyCode);
		return true;
	}

	@Override
	public void gameFinalize() {
		nativeGameFinalize();
	}

	native void nativeGameInitialize(int width, int height);

	native void nativeGameMainLoop();

	native void nativeGamePause();

	native void nativeGameResume();

	native void nativeGameTouchEvent(int action, int x, int y);

	native void nativeGameKeyEvent(int type, int key);

	native void nativeGameFinalize();

}
