/*
 * Runs a GameCore on an OpenGL surface and adapts Android input and layout to the game's own
 * coordinate size. When the surface is created, the inner renderer builds the shared GLContext on
 * the GL thread, gives its GL wrapper to a GL-based image creater, and makes a StandardGamePad if
 * none was set. Each frame it steps the core unless paused, then draws the pad. Touches are scaled
 * from view pixels to the game size and go to the pad or the core, keys go to the core, and
 * setScreenMode sizes and centres the view. glContext stays null until the surface exists, so
 * touch and screen-mode work waits for it.
 */
package net.priletec.gamelib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import net.priletec.draw.GDrawContext;
import net.priletec.draw.GGL10;
import net.priletec.draw.GImage;
import net.priletec.draw.GLContext;
import net.priletec.draw.GLImageCreater;
import net.priletec.shape.GSize;

/**
 * GLContextにスクリーンを設定、GameCoreの処理をする
 *
 */
public class GameGLView extends GLSurfaceView {

    public static final int SCREENMODE_FULL = 0;        // フルスクリーン
	public static final int SCREENMODE_ORIGINAL = 1;    // もともとの大きさ
	public static final int SCREENMODE_WIDTHFIT = 2;    // ゲームの横幅に画面を合わせる
	public static final int SCREENMODE_WIDTHFIT_PAD = 3;
	public static final int SCREENMODE_HEIGHTFIT = 4;   // ゲームの縦幅に画面を合わせる
    public static final int SCREENMODE_FULL_PAD = 5;
    public static final int SCREENMODE_AUTO = 6;        // アスペクト比を保って画面に収める
    
	private GLContext glContext = null;
	private GameCore core = null;
    private StandardGamePad gamepad;
    /**
     * Written by pauseThread and resumeThread on the caller's thread and read in onDrawFrame on
     * the GL thread; it stops only the core step, not the pad drawing.
     */
    private boolean isPaused;   // 一時停止中ならtrue

    private int screenMode = SCREENMODE_AUTO;
    private String tag = "GameGLView";

    public GameGLView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GameGLView(Context context) {
		super(context);
		init();
	}
	
    private void init() {

        isPaused = false;
        renderer = new GameRenderer();
        setRenderer(renderer);
	}

	public void setGameCore(GameCore core) {
		this.core = core;
	}

    public void setGamePad(StandardGamePad pad) {
        this.gamepad = pad;
    }

    public StandardGamePad getGamePad() {
        return gamepad;
    }

    /**
     * 描画をストップする
     */
    public void pauseThread() {
        isPaused = true;
    }

    /**
     * 描画をリジュームする
     */
    public void resumeThread() {
        isPaused = false;
    }

    private GameRenderer renderer;

    class GameRenderer implements Renderer {

        @Override
        public void onDrawFrame(GL10 gl) {

            // ゲームのステップ動作
            if (core != null && glContext != null && isPaused == false){
                core.stepRun(glContext);
            }
            // ゲームパッドの描画処理
            if (gamepad != null) {
                // Runs even while paused or with no core set, so the pad stays drawn over a frozen
                // game.
                gamepad.onDraw(glContext);
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {

            gl.glViewport(0,0, width, height);

        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig cfg) {

            if (core != null){
                // Called before the GL state below is set up, with the view's pixel size as the
                // starting game size.
                core.gameInitialize(getWidth(), getHeight());
            }
            gl.glEnableClientState( GL10.GL_VERTEX_ARRAY );
            gl.glEnableClientState( GL10.GL_TEXTURE_COORD_ARRAY );

            //透過度を有効
            gl.glEnable(GL10.GL_BLEND);
            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

            //２Ｄテクスチャを有効にする
            gl.glEnable(GL10.GL_TEXTURE_2D);

            //テクスチャカラーをそのまま出力
            gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

            GGL10 ggl = new GGL10(gl);
            // Only a GLImageCreater receives the wrapper; any other creater is left as it is.
            if (GImage.creater != null && GImage.creater instanceof GLImageCreater) {
                GLImageCreater glImCreater = (GLImageCreater)GImage.creater;
                glImCreater.setGL(ggl);
            }

            glContext = new GLContext();
            glContext.setGL(ggl);
            glContext.setScreenSize(getWidth(), getHeight());
            // Game size starts equal to the screen size, so the touch scale factors are 1 until
            // onChangeGameSize sets the real size.
            glContext.setGameSize(getWidth(),getHeight());

            // A pad given through setGamePad before the surface exists is kept, otherwise a
            // default one is made; either way it is sized to the view and loaded with the global
            // image creater.
            if (gamepad == null) {
                gamepad = new StandardGamePad();
            }
            gamepad.setSize(getWidth(),getHeight());
            gamepad.init(GImage.creater);

        }
    }

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}					
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {		
        Log.d(tag, "dispatchKeyEvent code="+event.getKeyCode());
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(tag, "keyDown code="+keyCode);
		// Once a core is set, every key down is reported as consumed, even keys the core ignores;
		// without a core the view's default handling decides.
		if (core != null) {
			core.onKeyDown(keyCode,event);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (core != null) {
			core.onKeyUp(keyCode,event);
		} else {
			return super.onKeyUp(keyCode, event);
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// Touches before the GL surface has made glContext are not the game's yet.
		if (core != null && glContext != null) {

            // GamePadがある場合パッドに転送
            if (gamepad != null) {

                // Ratios of game size to view size let the pad map raw touch positions itself, for
                // example 640/1280 = 0.5 for a half-size game.
                float rateWidth = (float)glContext.getGameSize().width/(float)getWidth();
                float rateHeight = (float)glContext.getGameSize().height/(float)getHeight();
                return gamepad.onTouchEvent(event,rateWidth,rateHeight);

            } else {
                // スクリーンサイズとゲームのサイズが違う場合、座標変換をする
                int tx = (int)event.getX();
                int ty = (int)event.getY();
                // Multiplying before dividing keeps precision in int arithmetic: a touch at x=1000
                // on a 1280-wide view with a 640-wide game becomes 1000*640/1280 = 500.
                tx = tx*glContext.getGameSize().width/getWidth();
                ty = ty*glContext.getGameSize().height/getHeight();

                // The event's own location is rewritten, so the core sees game coordinates in the
                // same MotionEvent.
                event.setLocation(tx, ty);
                core.onTouchEvent(event);
                return true;
            }
		}

		return super.onTouchEvent(event);
	}
	
	public GDrawContext getDrawContext() {
		return glContext;
	}

	/**
	 * ゲームの大きさが変わったときに呼び出す
	 * 初期設定時などにも使う
	 */
	public void onChangeGameSize(int width,int height) {
		if (glContext == null) {
			return;
		}
		// DrawContextのゲームの大きさを変える
		glContext.setGameSize(width,height);
		setScreenMode(screenMode);
	}
	
	/**
	 * 画面モードを変更する
	 * @param mode 上記画面モードを参照
	 */
	public void setScreenMode(int mode) {
		this.screenMode = mode;
		// Before the GL surface exists the mode is kept, and applied with the game's size.
		if (glContext == null) {
			return;
		}
		
		GSize gameSize = glContext.getGameSize();
		GSize scrSize = glContext.getScreenSize();

		double rate1,rate2;		// サイズ変更率
		// FULL, FULL_PAD and any unknown mode keep these screen dimensions and fill the whole
		// screen.
		int dw = scrSize.width;
		int dh = scrSize.height;

        // AUTO takes the smaller of the two scale factors, so the whole game fits with its aspect
        // kept: a 1920x1080 screen and a 640x480 game give rate1 = 2.25 and rate2 = 3, so 2.25 is
        // used and the view becomes 1440x1080.
        if (screenMode == SCREENMODE_AUTO) {
            rate1 = (double)scrSize.height/(double)gameSize.height;
            rate2 = (double)scrSize.width/(double)gameSize.width;
            if (rate1 > rate2 ) {
                dw = (int)(gameSize.width * rate2);
                dh = (int)(gameSize.height * rate2);
            } else {
                dw = (int)(gameSize.width * rate1);
                dh = (int)(gameSize.height * rate1);
            }
        } else if (screenMode == SCREENMODE_FULL) {

		} else if (screenMode == SCREENMODE_ORIGINAL) {
			dw = gameSize.width;
			dh = gameSize.height;
		} else if (screenMode == SCREENMODE_WIDTHFIT) {
			// WIDTHFIT and WIDTHFIT_PAD scale by width only, so the resulting height may exceed or
			// fall short of the screen.
			rate1 = (double)scrSize.width/(double)gameSize.width;
			dw = (int)(gameSize.width * rate1);
			dh = (int)(gameSize.height * rate1);
		} else if (screenMode == SCREENMODE_HEIGHTFIT) {
			rate1 = (double)scrSize.height/(double)gameSize.height;
			dw = (int)(gameSize.width * rate1);
			dh = (int)(gameSize.height * rate1);			
		} else if (screenMode == SCREENMODE_FULL_PAD) {
		} else if (screenMode == SCREENMODE_WIDTHFIT_PAD) {
			rate1 = (double)scrSize.width/(double)gameSize.width;
			dw = (int)(gameSize.width * rate1);
			dh = (int)(gameSize.height * rate1);			
		}
		
		// The cast expects the parent to be a FrameLayout; the view is resized to dw x dh and
		// centred by gravity.
		FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams)getLayoutParams();
		if (layout != null) {			
			layout.gravity = Gravity.CENTER;
			layout.height = dh;
			layout.width = dw;
			setLayoutParams(layout);			
		}
			
		// Offset that centres the content: in the AUTO example, dx = 960 - 720 = 240 and dy = 540
		// - 540 = 0.
		int dx = scrSize.width/2-dw/2;
		int dy = scrSize.height/2-dh/2;
        Log.d(tag, "scroll x="+dx+" y="+dy);
        // Resetting to the origin first makes the scroll absolute, so repeated calls do not add up
        // offsets.
        scrollTo(0,0);
        scrollBy(dx,dy);

        // パッドのサイズを設定
        gamepad.setSize(gameSize.width,gameSize.height);
	}

}
