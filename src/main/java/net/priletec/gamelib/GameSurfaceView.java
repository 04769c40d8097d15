/*
 * Runs a GameCore on a SurfaceView with its own drawing thread. Once surfaceCreated has set
 * isCreated, each pass of the loop locks the canvas, wraps it in a CVDrawContext, steps the core
 * and posts the frame. The suspend flag holds the loop in a yield spin, and the stop flag ends it.
 * resumeGameThread and pauseGameThread need a thread already made by startGameThread.
 */
package net.priletec.gamelib;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import net.priletec.draw.CVDrawContext;

/**
 * GameCoreクラスの動作を行う
 *
 */
public class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	private SurfaceHolder holder;
	private GameThread gameThread;
	private GameCore core = null;
	private boolean isCreated = false;

	public GameSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GameSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public GameSurfaceView(Context context) {
		super(context);
		init();
	}

	private void init() {
		holder = getHolder();
		holder.addCallback(this);
		holder.setFixedSize(getWidth(), getHeight());
	}

	public void setGameCore(GameCore core) {
		this.core = core;
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
		isCreated = true;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * ゲームスレッドを開始する
	 */
	public void startGameThread() {
		// A new thread is made only when none exists or the last one has stopped, so repeated
		// calls do not start a second loop.
		if( gameThread==null || gameThread.threadStoped ){
			gameThread = new GameThread();
			gameThread.start();			
		}
	}
	
	/**
	 * ゲームスレッドをレジュームする
	 */
	public void resumeGameThread() {
		gameThread.threadSuspended = false;
	}

	/**
	 * ゲームスレッドを停止する
	 */
	public void pauseGameThread() {
		gameThread.threadSuspended = true;
	}

	/**
	 * ゲームスレッドを終了する
	 */
	public void stopGameThread() {
		if( gameThread!=null && !gameThread.threadStoped ){
			gameThread.threadStoped = true;
			try {
				// Waits for the loop to finish its current pass, so no frame is drawn after this
				// returns.
				gameThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}	
		
	class GameThread extends Thread {
		// Set by the UI thread and read by this loop, so volatile.
		volatile boolean threadSuspended = false;
		volatile boolean threadStoped = false;
		
		public void run() {
			while (!threadStoped) {
				
				if (isCreated) {
					Canvas c = holder.lockCanvas();
					// lockCanvas can return null, for example while the surface is not ready; that
					// pass then draws nothing.
					if (c != null) {
						CVDrawContext g = new CVDrawContext(c);
						if (core != null) {
							core.stepRun(g);
						}
						holder.unlockCanvasAndPost(c);
					}
				}
				while (threadSuspended && !threadStoped) {
					yield();
				}
			}
		}
	}
}
