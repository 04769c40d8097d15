/*
 * A two-item menu screen that offers to continue or end. onContentStart sets a 400x300 game size
 * and loads a background and two option images. Each update drains the pad event queue to move the
 * selection or to finish. drawState paints the images plus a translucent highlight over the chosen
 * row. Finishing goes through endProc, which frees the three images and then ends the content with
 * "continue" or "end".
 */
package net.priletec.bomberman;

import java.io.IOException;
import java.util.Queue;

import net.priletec.draw.GDrawContext;
import net.priletec.draw.GImage;
import net.priletec.gamelib.GameContent;
import net.priletec.gamepad.GamePad;
import net.priletec.gamepad.GamePadEvent;

public class ContinueContent extends GameContent {

	// selected menu item: 0 = continue, 1 = end
	int selectItem;

	private GImage back_img;
	private GImage yes_img;
	private GImage no_img;


	public ContinueContent() {
	}

	@Override
	public void onActive(Object object) {

	}

	@Override
	public void onDeActive() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onContentStart() {

		setGameSize( 400, 300 );
		try {
			back_img = GImage.creater.createImage( "continueselect.png" );
			yes_img = GImage.creater.createImage( "yes.png" );
			no_img = GImage.creater.createImage( "no.png" );

		} catch (IOException e) {
			// A failed load is only printed, and the image field stays null.
			e.printStackTrace();
		}



	}

	@Override
	public void onContentEnd() {

	}

	@Override
	public void update() {



		Queue<GamePadEvent> padEventQueue = GamePad.instance().getPadEventQueue();

		try {
			// Every queued event is consumed each frame, so no press carries over to the next
			// frame.
			while( !padEventQueue.isEmpty() ) {

				GamePadEvent e = padEventQueue.poll();

				// Only releases count. Pad 0 steps back and pad 1 steps forward, each
				// wrapping between the two items.
				if( e.getPadIndex() == 0 &&
						e.getAction() == GamePadEvent.ACTION_UP ){

					selectItem--;
					if( selectItem < 0 ){
						selectItem = 1;
					}
				}
				else if( e.getPadIndex() == 1 &&
						e.getAction() == GamePadEvent.ACTION_UP ){

					selectItem++;
					if( selectItem > 1 ){
						selectItem = 0;
					}

				}
				else if( e.getPadIndex() == 4 &&
						e.getAction() == GamePadEvent.ACTION_UP ){

					// Pad 4 confirms whichever item is highlighted.
					if( selectItem == 0 ){

						endProc( "continue" );

					} else if( selectItem == 1 ){
						endProc( "end" );
					}

				} else if( e.getPadIndex() == 19 &&
						e.getAction() == GamePadEvent.ACTION_UP ){

					// Pad 19 ends with "end" whatever is selected.
					endProc( "end" );

				}
			}

		} catch( Exception e ){
			// An exception stops draining for this frame, and the remaining events stay queued.
			e.printStackTrace();
		}


	}


	@Override
	public void drawState( GDrawContext context ) {


		context.drawClear();

		context.setColorWithAlpha( 255, 255, 255, 255 );

		context.drawImage( back_img, 0, 0, 0 );
		context.drawImage( yes_img, 136, 100, 0 );
		context.drawImage( no_img, 136, 140, 0 );

		context.setColorWithAlpha( 155, 155, 155, 150 );

		// Rows are 40 px apart: item 0 puts the highlight at y=100 over yes.png, item 1 at y=140
		// over no.png.
		context.fillRect( 136, (selectItem*40)+100, 128, 32 );



	}

	private void endProc( String message ){
		GImage.creater.destroyImage( back_img );
		GImage.creater.destroyImage( no_img );
		GImage.creater.destroyImage( yes_img );

		endContent( message );
	}


}
