/*
 * Character whose special attack spends fuel, deletes every curtain-fire object within 10000 units
 * of its position, and starts a short timed effect. updateSpecialAttack counts that timer down.
 * While it runs, draw shows an energy sprite that grows and fades on each frame.
 */
package net.priletec.bomberman;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import net.priletec.draw.GDrawContext;
import net.priletec.draw.GImage;
import net.priletec.shape.GRect;

public class ObjectHumanChirno extends ObjectHuman{

	static final int ATTACK_POS_CHIRNO = 500;
	/**
	 * Squared radius, compared with the squared distance so no square root is needed. A fire 6000
	 * across and 8000 down gives 36e6 + 64e6 = 1e8, which is not less than this, so it is kept.
	 */
	static final int SPECIAL_LENGTH = 10000 * 10000;
	final int ENERGY_IMAGE_WIDTH = 64;
	final int ENERGY_IMAGE_HEIGHT = 64;
	final int SPECIAL_TIME = 12;
	
	boolean mIsSpecial;
	int mSpecialTime;
	/**
	 * at is the sprite's side length in pixels and also sets its alpha as 255 - at.
	 */
	int at = 30; GImage mImageEnergy;
	
	public ObjectHumanChirno(int x, int y, int width, int height, int mapID, String image, String name){
		super(x,y,width,height,mapID,image,name);

		// 攻撃始点補正値
		mAttackPos = ATTACK_POS_CHIRNO;
		mStrike = new GRect( (mAttackPos + x), (mAttackPos + y), (width - (mAttackPos * 2)), (height - (mAttackPos * 2)) );

		mIsSpecial = false;
		mSpecialTime = 0;
		
		try {
			mImageEnergy = GImage.creater.createImage("energy.png");
		} catch (IOException e) { e.printStackTrace(); }
	}

	//=========================================================
	// 特殊攻撃
	//=========================================================
	@Override
	void throwSpecialAttack() {

		double x, y;
		ObjectCurtainFire fire;

		// Fuel is checked before the active-effect check, and is spent only after both pass.
		if(canUseSpecialFuel() != true) return;

		// 特殊攻撃発動中なら何もしない
		if(mIsSpecial) return;

		// 特殊攻撃燃料を消費
		useSpecialFuel();
		
		mSpecialTime = SPECIAL_TIME;
		mIsSpecial = true;

		ArrayList<ObjectCurtainFire> list = mGameEventHandler.getCurtainFireList();
		Iterator<ObjectCurtainFire> it = list.iterator();

		while(it.hasNext()){
			fire = it.next();
			x = Math.pow((getPosX() - fire.getPosX()), 2);
			y = Math.pow((getPosY() - fire.getPosY()), 2);

			// Compares the squared distances computed above against SPECIAL_LENGTH.
			if((x + y) < SPECIAL_LENGTH){
				mGameEventHandler.deleteCurtainFire(fire);
			}
		}
	}
	
	@Override
	void updateSpecialAttack(){
		mSpecialTime--;
		// The effect ends once the timer drops below zero, 13 updates after SPECIAL_TIME 12.
		// Resetting at makes the next effect grow from 0.
		if(mSpecialTime < 0){
			mIsSpecial = false;
			at = 0;
		}
	}
	
	@Override
	public void draw(GDrawContext context){
		super.draw(context);
		if(mSpecialTime > 0 && mIsSpecial){
			context.setColorWithAlpha(255, 255, 255, 255 - at);
			// The sprite is centred by shifting it at/2 left and up, plus 8.
			context.drawRegion(mImageEnergy, 0, 0, 64, 64, 0, (((getPosX()/EXPANSE_RATE) - (at / 2) + 8)), (((getPosY()/EXPANSE_RATE) - (at / 2) + 8)), ((at)), ((at)), 0);
			// at grows by 17 per drawn frame, for example 221 to 238, then stops; the alpha
			// bottoms out at 17.
			if(at < 235){
				at+=17;
			}
			// Restores full opacity so later draws are not tinted.
			context.setColorWithAlpha(255, 255, 255, 255);	
		}
	}
}
