/*
 * Abstract game engine that a host drives. It is initialized with the screen size, stepped once
 * per frame with a draw context, paused, resumed, fed touch and key input, and finalized. The
 * listener is stored for subclasses; GameCore_j offers each queued command to it first.
 */
package net.priletec.gamelib;

import android.view.KeyEvent;
import android.view.MotionEvent;

import net.priletec.draw.GDrawContext;

public abstract class GameCore {
	protected GameCommandListener listener;

	public abstract void gameInitialize(int width, int height);
	public abstract void stepRun(GDrawContext g);
	public abstract void pause();
	public abstract void resume();
	
	public abstract void onTouchEvent(MotionEvent event);
	public abstract boolean onKeyDown(int keyCode, KeyEvent event);
	public abstract boolean onKeyUp(int keyCode, KeyEvent event);
	
	public abstract void gameFinalize();

	public void setCommandListener(GameCommandListener listener) {
		this.listener = listener;
	}
}
