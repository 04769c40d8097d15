/*
 * Shows the game-over screen: a background image and two buttons, with a highlight the pad moves
 * between them. Choosing item 0, or pad 19, frees the images and ends the content with "end".
 * Choosing item 1 posts a gotoAndroidStore command with a URL string resource and stays on the
 * screen. Images are loaded in onContentStart and freed in endProc just before endContent.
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

public class GameOverContent extends GameContent {

	/**
	 * Always 0 or 1 and starts at 0; it wraps, so moving back from 0 gives 1 and moving on from 1
	 * gives 0.
	 */
	int selectItem;
	private GImage back_img;
	private GImage toTitle_img;
	private GImage getGame_img;
	
	@Override
	public void onContentStart() {
		setGameSize(480, 320);
		GameStringManager stringManager = GameStringManager.instance();
		try {
			// The background file name comes from a string resource rather than a literal.
			back_img = GImage.creater.createImage(stringManager.getString(R.string.ad_name));
			toTitle_img = GImage.creater.createImage("button_totitle.png");
			getGame_img = GImage.creater.createImage("button_gatgame.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onContentEnd() {
	}

	@Override
	public void onActive(Object param) {
		
	}

	@Override
	public void onDeActive() {
		
	}

	@Override
	public void update() {
		
		Queue<GamePadEvent> padEventQueue = GamePad.instance().getPadEventQueue();
		// An exception stops handling for this frame; the event that caused it is already polled
		// and lost, and any later events stay queued.
		try{
			while(padEventQueue.isEmpty() == false){
				GamePadEvent e = padEventQueue.poll();
				// Only release (ACTION_UP) events count: pad 0 moves back, pad 1 moves forward,
				// pad 4 confirms.
				if(e.getPadIndex() == 0 && e.getAction() == GamePadEvent.ACTION_UP){
					selectItem--;
					
					if(selectItem < 0)
						selectItem = 1;
				}else if(e.getPadIndex() == 1 && e.getAction() == GamePadEvent.ACTION_UP){
					selectItem++;
					if(selectItem > 1)
						selectItem = 0;
				}else if(e.getPadIndex() == 4 && e.getAction() == GamePadEvent.ACTION_UP){
					if(selectItem == 0) this.endProc("end");
					else if(selectItem == 1) {
						GameStringManager stringManager = GameStringManager.instance();
						GameCommandQueue queue = GameCommandQueue.instance();
						GameCommand command = new GameCommand("gotoAndroidStore",stringManager.getString(R.string.ad_market_url));
						queue.addCommand(command);
					}
				}else if(e.getPadIndex() == 19 && e.getAction() == GamePadEvent.ACTION_UP){
					this.endProc("end");
				}
			}
		}catch(Exception ee){
			ee.printStackTrace();
		}
	}

	private void endProc(String result){
		GImage.creater.destroyImage(back_img);
		GImage.creater.destroyImage(toTitle_img);
		GImage.creater.destroyImage(getGame_img);
		this.endContent(result);
	}
	
	@Override
	public void drawState(GDrawContext context) {
		context.drawClear();
		context.setColorWithAlpha(255, 255, 255, 255);
		context.drawImage(back_img, 0, 0, 0);
		
		int text_x = 245;
		int text_y = 250;
		int select_x = text_x - 4;
		int select_width = 136;
		int select_height = 35 + 5;
		// Example: with selectItem 1, select_y = 250 - 4 + 35 = 281, and the 40-pixel box frames
		// the second button drawn at y 285.
		int select_y = text_y - 4 + (selectItem * 35);
		
		context.setColorWithAlpha(165, 255, 255, 255);
		context.fillRect(select_x,select_y, select_width, select_height);
		context.setColorWithAlpha(255, 255, 255, 255);
		
		context.drawImage(toTitle_img,text_x,text_y,0);
		context.drawImage(getGame_img,text_x,text_y + 35,0);
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onResume() {
		
	}
	
}
