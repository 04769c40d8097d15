/*
 * Shows the character selection screen for four characters. The first two are always selectable,
 * and the last two are unlocked by the "clearChirno" and "clearSakuya" flags. Those flags are
 * checked on start and again in onActive, so an unlock earned in a later screen shows on return.
 * update moves the cursor over enabled characters and, on confirm, stores the index in
 * CharacterStatus and pushes StageSelectContent, while back frees the images and ends the content.
 */
package net.priletec.bomberman;

import java.io.IOException;
import java.util.Queue;

import net.priletec.animation.GImageAnimation;
import net.priletec.draw.GDrawContext;
import net.priletec.draw.GImage;
import net.priletec.gamelib.GameContent;
import net.priletec.gamepad.GamePad;
import net.priletec.gamepad.GamePadEvent;

public class CharacterSelectContent extends GameContent {
	private String[] charaStr= {
			"reimu","marisa","chiruno","sakuya"
	};

	private GImage[] chara_f; 
	private GImage[] chara_face; 
	private GImageAnimation[] charaAnime_f; 
	private boolean[] chara_enable;
	private GImage back_img;
	private int selectItem;
	/**
	 * The wrap-around in update uses this count, and it must match the length of charaStr.
	 */
	private int CHARA_NUM = 4;

	@Override
	public void onActive(Object object) {
		// Runs each time the screen becomes active again, for example after a stage run set a
		// clear flag.
		checkSpecialCharacterEnable();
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
		chara_f = new GImage[charaStr.length];
		chara_face = new GImage[charaStr.length];
		charaAnime_f = new GImageAnimation[charaStr.length];
		chara_enable = new boolean[charaStr.length];
		try {
			for(int i=0;i<charaStr.length;i++){
				chara_f[i] = GImage.creater.createImage(charaStr[i]+"_f.png");
				chara_face[i] = GImage.creater.createImage(charaStr[i]+"_face.png");
				// Each front image is cut into 24x32 frames, and the walk loops through frames 6,
				// 7, 8, 7.
				charaAnime_f[i] = new GImageAnimation(chara_f[i],24,32);
				charaAnime_f[i].setAnimation(new int[] {6,7,8,7});
				charaAnime_f[i].startAnimation(5,-1);
				charaAnime_f[i].setRepeat(true);
				chara_enable[i] = false;
			}
			back_img = GImage.creater.createImage("characterselect.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Characters 0 and 1 are always enabled, so the skip loops in update always stop.
		chara_enable[0] = true;
		chara_enable[1] = true;
		checkSpecialCharacterEnable();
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
				// Pad 2 moves left and pad 3 moves right on a press, wrapping and skipping locked
				// characters. Pad 4 confirms on release.
				if(e.getPadIndex()==2&&e.getAction()==GamePadEvent.ACTION_DOWN){
					selectItem--;
					if(selectItem<0){
						selectItem = CHARA_NUM-1;
					}
					while(!chara_enable[selectItem]){
						selectItem--;
						if(selectItem<0){
							selectItem=CHARA_NUM-1;
						}
					}
	
				}else if(e.getPadIndex()==3&&e.getAction()==GamePadEvent.ACTION_DOWN){
					selectItem++;
					if(selectItem>=CHARA_NUM){
						selectItem = 0;
					}
					while(!chara_enable[selectItem]){
						selectItem++;
						if(selectItem>=CHARA_NUM){
							selectItem = 0;
						}
					}
				}else if(e.getPadIndex()==4&&e.getAction()==GamePadEvent.ACTION_UP){
					CharacterStatus cs = CharacterStatus.instance();
					
					// The selected slot index is the character number stored in CharacterStatus;
					// slots 0 to 3 each push a new StageSelectContent.
					if(selectItem == 0){
						cs.setCharacter(0);
						addContent(new StageSelectContent());
					}else if(selectItem == 1){
						cs.setCharacter(1);
						addContent(new StageSelectContent());
					}else if(selectItem==2){
						cs.setCharacter(2);
						addContent(new StageSelectContent());
					}else if(selectItem==3){
						cs.setCharacter(3);
						addContent(new StageSelectContent());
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
		context.setColorWithAlpha(255,255,255,255);
		context.drawImage(back_img, 0,0,0);
		
		// The 330 px row is split into equal columns: w = 330/4 = 82. For i = 2, the centre is c =
		// 82*2 + 41 = 205, so the face goes at x 181, y 120 (48x48) and the sprite at x 193, y
		// 180.
		int w = 330/charaStr.length;
		for(int i=0;i<charaStr.length;i++){
			if(selectItem==i){
				context.setColorWithAlpha(255,255,255,255);
				// Only the selected character's animation advances, so the others stay on their
				// current frame.
				charaAnime_f[i].updateState();
			}else if(!chara_enable[i]){
				// Locked characters are drawn darkest, and unselected unlocked ones are drawn at
				// mid grey.
				context.setColorWithAlpha(50,50,50,50);
			}else{
				context.setColorWithAlpha(120,120,120,120);
			}
			int c = w * i + w/2;
			context.drawRegion(chara_face[i], 
					0, 0, chara_face[i].getWidth(), chara_face[i].getHeight(),
					0,c-24,120,48,48,0);
			charaAnime_f[i].drawImage( c-12,180,context);
		}
	}

	// 終了処理
	private void endProc(){
		// Frees the background, front and face images before ending the content; the animations
		// only wrap the front images.
		GImage.creater.destroyImage(back_img);
		for(int i=0;i<charaStr.length;i++){
			GImage.creater.destroyImage(chara_f[i]);
			GImage.creater.destroyImage(chara_face[i]);
		}
		endContent(null);
	}
	
	private void checkSpecialCharacterEnable(){
		// "clearChirno" unlocks slot 2 and "clearSakuya" unlocks slot 3; a flag that is not set
		// leaves the slot as it was.
		GameFlagManager flagManager = GameFlagManager.instance();
		if(flagManager.getFlag("clearChirno")){
			chara_enable[2] = true;
		} 
		if(flagManager.getFlag("clearSakuya")){
			chara_enable[3] = true;
		}
	}

}
