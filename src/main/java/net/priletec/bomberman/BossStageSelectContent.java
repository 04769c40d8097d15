/*
 * Shows the boss stage selection screen with two entries. onContentStart loads the images and
 * decides which entries are enabled, update reads the pad event queue to move and confirm the
 * selection, and drawState draws the background, a highlight bar and the entry images. Confirming
 * pushes a StoryManagerContent for the chosen story file, and back frees the images and ends the
 * content. When the screen becomes active again with the string "all clear", an EndingContent is
 * pushed on top.
 */
package net.priletec.bomberman;

import java.io.IOException;
import java.util.Queue;

import net.priletec.draw.GDrawContext;
import net.priletec.draw.GImage;
import net.priletec.gamelib.GameContent;
import net.priletec.gamepad.GamePad;
import net.priletec.gamepad.GamePadEvent;

public class BossStageSelectContent extends GameContent {
	private String[] stageStr= {
			"chirno","sakuya"
	};
	GImage back_img;
	GImage[] stage_img;
	private boolean[] stage_enable;
	int selectItem = 0;
	
	@Override
	public void onActive(Object object) {
		setGameSize(400,300);
		// onActive also sets the game size again, so returning from a story restores 400x300
		// before anything is added.
		if(object instanceof String && ((String)object).equals("all clear")){
			addContent(new EndingContent());
		}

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
		setGameSize(400,300);
		//画像読み込み
		try {
			// Each array is sized from stageStr, so an index in selectItem names the same stage in
			// all of them.
			stage_img = new GImage[stageStr.length];
			stage_enable = new boolean[stageStr.length];
			for(int i=0;i<stageStr.length;i++){
				stage_img[i] = GImage.creater.createImage("level_"+stageStr[i]+".png");
				stage_enable[i] = false;
			}
			back_img = GImage.creater.createImage("stageselect.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Entry 0 is always enabled, and entry 1 only when the "enableSakuyaStage" flag is set.
		stage_enable[0] = true;
		if(GameFlagManager.instance().getFlag("enableSakuyaStage")){
			stage_enable[1] = true;
		}
	}

	@Override
	public void onContentEnd() {

	}

	@Override
	public void update() {
		Queue<GamePadEvent> padEventQueue = GamePad.instance().getPadEventQueue();
		try{
			while(!padEventQueue.isEmpty()){
				GamePadEvent e = padEventQueue.poll();
				// Pad 1 moves forward and pad 0 moves back on a press. Both wrap around and skip
				// disabled entries. Pad 4 confirms on release, and pad 19 (back) leaves.
				if(e.getPadIndex()==1&&e.getAction()==GamePadEvent.ACTION_DOWN){
					selectItem++;
					if(selectItem>stageStr.length-1){
						selectItem=0;
					}
					// The skip loop always ends, because entry 0 is always enabled; with entry 1
					// locked, pressing forward goes 0 to 1, skips it and wraps back to 0.
					while(!stage_enable[selectItem]){
						selectItem++;
						if(selectItem>=stageStr.length){
							selectItem=0;
						}
					}
				}else if(e.getPadIndex()==0&&e.getAction()==GamePadEvent.ACTION_DOWN){
					selectItem--;
					if(selectItem<0){
						selectItem = stageStr.length-1;
					}
					while(!stage_enable[selectItem]){
						selectItem--;
						if(selectItem<0){
							selectItem=stageStr.length-1;
						}
					}
				}else if(e.getPadIndex()==4&&e.getAction()==GamePadEvent.ACTION_UP){
					// The index picks the story file; 0 is the chirno story and 1 the sakuya
					// story.
					if(selectItem==0){
						addContent(new StoryManagerContent("stagefiles/chirno_story"));
					}else if(selectItem==1){
						addContent(new StoryManagerContent("stagefiles/sakuya_story"));
					}

				}else if(e.getPadIndex()==19&&e.getAction()==GamePadEvent.ACTION_UP){
					endProc();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void drawState(GDrawContext context) {
		context.drawClear();
		
		context.setColorWithAlpha(255, 255, 255, 255);
		context.drawImage(back_img, 0, 0, 0);
		
		
		context.setColorWithAlpha(55,200,55, 150);
		// The bar sits 4 px above and left of the entry image and is wider than it; for selectItem
		// 1 it spans y 186 to 226, around the image drawn at y 190.
		context.fillRect(132, 136+selectItem*50,136,40);
		
		context.setColorWithAlpha(255,255,255,255);
		for(int i=0;i<stageStr.length;i++){
			if(stage_enable[i]){
				context.setColorWithAlpha(255,255,255,255);
			}else{
				// Locked entries are drawn grey and half transparent but stay visible.
				context.setColorWithAlpha(150,150,150,150);
			}
			context.drawImage(stage_img[i], 136, 140+i*50, 0);
		}
		
	}
	private void endProc(){
		// The images are released before endContent, and update stops using them because endProc
		// is reached only through the back press.
		GImage.creater.destroyImage(back_img);
		for(int i=0;i<stageStr.length;i++){
			GImage.creater.destroyImage(stage_img[i]);
		}
		endContent(null);
	}

}
