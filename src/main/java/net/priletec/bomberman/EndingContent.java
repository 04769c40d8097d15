/*
 * A game-clear screen. On start it sets a 400x300 size, plays an mp3 as BGM slot 0, loads the
 * clear image and starts a 120-frame countdown. drawState slides the image down as the countdown
 * falls, and update lowers it once per frame after handling input. Leaving queues a "stageEnd"
 * GameCommand, ends the content, pauses the sound and frees the image. Pausing and resuming pause
 * and restart the sound palette.
 */
package net.priletec.bomberman;

import java.io.IOException;
import java.util.Queue;

import net.priletec.draw.GDrawContext;
import net.priletec.draw.GImage;
import net.priletec.gamelib.GameCommand;
import net.priletec.gamelib.GameCommandQueue;
import net.priletec.gamelib.GameContent;
import net.priletec.gamepad.GamePad;
import net.priletec.gamepad.GamePadEvent;
import net.priletec.sound.SoundPalette;

public class EndingContent extends GameContent {

	private GImage clear_img;

	/**
	 * Frames the image takes to slide in: at count t it is drawn at y=120-t, so it starts at y=0
	 * and rests at y=120.
	 */
	private final int ANIMATION_TIME = 120;
	int time;

	public EndingContent( ){

	}

	@Override
	public void onActive(Object object) {

	}

	@Override
	public void onDeActive() {
		// Deactivation restarts the sound as well, the same as onResume.
		SoundPalette sp = SoundPalette.instance();
		sp.restart();
	}

	@Override
	public void onPause() {
		SoundPalette sp = SoundPalette.instance();
		sp.pause();
	}

	@Override
	public void onResume() {
		SoundPalette sp = SoundPalette.instance();
		sp.restart();
	}

	@Override
	public void onContentStart() {

		setGameSize( 400, 300 );

		SoundPalette sp = SoundPalette.instance();

		sp.addBgmMidi( 0, "last_judgement_64k.mp3" );
		sp.playBgm( 0 );


		try {
			clear_img = GImage.creater.createImage( "gameclear.png" );
		} catch (IOException e) {
			e.printStackTrace();
		}

		time = ANIMATION_TIME;

	}

	@Override
	public void onContentEnd() {

	}

	@Override
	public void update() {

		Queue<GamePadEvent> padEventQueue = GamePad.instance().getPadEventQueue();

		try {
			while( !padEventQueue.isEmpty() ) {

				GamePadEvent e = padEventQueue.poll();

				if( e.getPadIndex() == 4 &&
						e.getAction() == GamePadEvent.ACTION_UP ){
					// accepted only after the slide-in animation has finished
					if( time == 0 ){
						// The command is queued before endContent.
						GameCommandQueue queue = GameCommandQueue.instance();
						GameCommand command = new GameCommand( "stageEnd" );
						queue.addCommand( command );
						endContent( null );
						SoundPalette sp = SoundPalette.instance();
						sp.pause();
						GImage.creater.destroyImage( clear_img );
					}
				} else if( e.getPadIndex() == 19 &&
						e.getAction() == GamePadEvent.ACTION_UP ){

					// Pad 19 leaves at once, even in the middle of the animation.
					GameCommandQueue queue = GameCommandQueue.instance();
					GameCommand command = new GameCommand( "stageEnd" );
					queue.addCommand( command );
					endContent( null );
					SoundPalette sp = SoundPalette.instance();
					sp.pause();
					GImage.creater.destroyImage( clear_img );
				}
			}

		} catch( Exception e ){
			e.printStackTrace();
		}

		// Input is read before the decrement. So with time at 1, a confirm is ignored in that
		// frame, and it is accepted from the next frame on.
		if( time > 0 ){
			time--;
		}

	}

	@Override
	public void drawState( GDrawContext context ) {

		context.drawClear( );

		// Example: when time is 30 the image is drawn at y=90.
		context.drawImage( clear_img, 70, 120-time, 0 );

	}

}
