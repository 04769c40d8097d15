/*
 * Runs one bomb-game play session on top of GameContent. Every frame, update turns gamepad input
 * into ComData events for the player character, has GameManager advance the game, and ends the
 * content once the result is no longer playing. onContentStart must run before updates, as it
 * starts the map and sets sound and game size; pause and resume only pause and restart sound.
 */
package net.priletec.bomberman;

import java.util.Queue;

import net.priletec.draw.GDrawContext;
import net.priletec.draw.GImage;
import net.priletec.gamelib.EventQueueManager;
import net.priletec.gamelib.GameCommand;
import net.priletec.gamelib.GameCommandQueue;
import net.priletec.gamelib.GameContent;
import net.priletec.gamelib.GameTouchEvent;
import net.priletec.gamepad.GamePad;
import net.priletec.gamepad.GamePadEvent;
import net.priletec.sound.SoundPalette;

public class BombgameContent extends GameContent {
	int pos=0;
	boolean isPlayed=false;
	GameManager mGameManager=null;
	GImage	image=null;
	String mMapName;
	public BombgameContent(String map_name)
	{
		mGameManager = new GameManager();
		mMapName = map_name;
	}
	
	@Override
	public void update() {
		// Touch input is not used in this content, so queued touch events are thrown away each
		// frame so they cannot pile up.
		Queue<GameTouchEvent> queue = EventQueueManager.getTouchEventQueue();
		queue.clear();
		
		// 押されている方向ボタンをイベントとして追加
		if (GamePad.instance().getButtonState(0)==GamePad.PAD_STATE_DOWN ) {
			ComData com = new ComData();
			com.mapID = ComData.CHARACTERCHIP1_ID;
			com.actionID = ComData.WALK_UP;
			mGameManager.addEvent(com);
		}
		if (GamePad.instance().getButtonState(1)==GamePad.PAD_STATE_DOWN ) {
			ComData com = new ComData();
			com.mapID = ComData.CHARACTERCHIP1_ID;
			com.actionID = ComData.WALK_DOWN;
			mGameManager.addEvent(com);
		}
		if (GamePad.instance().getButtonState(2)==GamePad.PAD_STATE_DOWN ) {
			ComData com = new ComData();
			com.mapID = ComData.CHARACTERCHIP1_ID;
			com.actionID = ComData.WALK_LEFT;
			mGameManager.addEvent(com);
		}
		if (GamePad.instance().getButtonState(3)==GamePad.PAD_STATE_DOWN ) {
			ComData com = new ComData();
			com.mapID = ComData.CHARACTERCHIP1_ID;
			com.actionID = ComData.WALK_RIGHT;
			mGameManager.addEvent(com);
		}
		
		// Buttons 4 to 7 and 19 act on press or release events instead, so holding one fires once;
		// the queue is drained fully each frame.
		Queue<GamePadEvent> padEventQueue = GamePad.instance().getPadEventQueue();
		// If handling an event throws, the loop stops and any events still queued are left for the
		// next frame.
		try {
			while(!padEventQueue.isEmpty()) {
				GamePadEvent e = padEventQueue.poll();
				if( e.getPadIndex() == 4 && e.getAction() == GamePadEvent.ACTION_DOWN ) {
					ComData com = new ComData();
					com.mapID = ComData.CHARACTERCHIP1_ID;
					com.actionID = ComData.SET_BOMB;
					mGameManager.addEvent( com );
				}
				if( e.getPadIndex() == 5 && e.getAction() == GamePadEvent.ACTION_DOWN ) {
					ComData com = new ComData();
					com.mapID = ComData.CHARACTERCHIP1_ID;
					com.actionID = ComData.SPECIAL_ATTACK;
					mGameManager.addEvent( com );
				}
				if( e.getPadIndex() == 6 && e.getAction() == GamePadEvent.ACTION_DOWN ) {
					ComData com = new ComData();
					com.mapID = ComData.CHARACTERCHIP1_ID;
					com.actionID = ComData.SLOWMODE_START;
					mGameManager.addEvent( com );
				}
				// Pad 6 reports both edges: slow mode starts on the press and stops on the release.
				if( e.getPadIndex() == 6 && e.getAction() == GamePadEvent.ACTION_UP ) {
					ComData com = new ComData();
					com.mapID = ComData.CHARACTERCHIP1_ID;
					com.actionID = ComData.SLOWMODE_STOP;
					mGameManager.addEvent( com );
				}
				if( e.getPadIndex() == 7 && e.getAction() == GamePadEvent.ACTION_DOWN ) {
					ComData com = new ComData();
					com.mapID = ComData.CHARACTERCHIP1_ID;
					com.actionID = ComData.SPECIAL_ATTACK2;
					mGameManager.addEvent( com );
				}
				// Button 19 does not go to GameManager; it posts an abortGame command for whatever
				// reads GameCommandQueue.
				if ( e.getPadIndex() == 19 && e.getAction() == GamePadEvent.ACTION_DOWN ) {
					GameCommandQueue cqueue = GameCommandQueue.instance();
					GameCommand command = new GameCommand( "abortGame" );
					cqueue.addCommand( command );
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		mGameManager.update();
		
		// 状態の更新
		if( mGameManager.getResult() != GameManager.GameResult.ResultPlaying ) {
			String ret = null;
			SoundPalette sp = SoundPalette.instance();
			sp.stop();

			if( mGameManager.getResult() == GameManager.GameResult.ResultClear ) {
				ret = "clear";
			}
			else if( mGameManager.getResult() == GameManager.GameResult.ResultDead ) {
				ret = "dead";
			}
			endProc( ret );
		}
	}

	//
	// 終了処理をして、コンテントを終了する
	//
	// 引数：
	//		ret		：	戻り値
	//
	public void endProc( String ret ) {
		mGameManager.endProc();
		endContent(ret);
	}
	
	@Override
	public void drawState(GDrawContext context) {
		// The screen is cleared first so GameManager draws each frame onto a blank surface.
		context.drawClear();
		mGameManager.drawState(context);
	}

	@Override
	public void onDeActive() {
	}

	@Override
	public void onPause() {
		SoundPalette sp = SoundPalette.instance();
		// Only sound is paused; the game itself just stops getting update calls while the content
		// is paused.
		sp.pause();
	}

	@Override
	public void onResume() {
		SoundPalette sp = SoundPalette.instance();
		sp.restart();
	}

	@Override
	public void onContentStart() {
		mGameManager.startGame( mMapName );

		// 効果音の追加
		SoundPalette.instance().addSeMidi( 1, "explosion.wav" );
		// The logical game size is the screen size divided by the expansion rate, so a rate of 2
		// halves each side.
		this.setGameSize(ObjectCell.SCREEN_WIDTH/ObjectCell.EXPANSE_RATE, ObjectCell.SCREEN_HEIGHT/ObjectCell.EXPANSE_RATE);
	}

	@Override
	public void onContentEnd() {
		
	}

	@Override
	public void onActive(Object arg) {
		
	}
}
