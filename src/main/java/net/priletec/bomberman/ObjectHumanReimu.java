/*
 * Character whose special attack makes it blink and pass through blocks for SPECIAL_TIME updates.
 * Pass-through ends only when the timer has run out and the cell under the character is walkable,
 * so the character is not left inside a block.
 */
package net.priletec.bomberman;

import net.priletec.shape.GRect;

public class ObjectHumanReimu extends ObjectHuman{

	static final int ATTACK_POS_REIMU = 550;
	static final int ATTACK_POWER = 5;
	static final int SPECIAL_TIME = 250;
	
	private int mRestSpecialTime;
	
	public ObjectHumanReimu(int x, int y, int width, int height, int mapID, String image, String name){
		super(x,y,width,height,mapID,image,name);

		// 攻撃始点補正値
		mAttackPos = ATTACK_POS_REIMU;
		mStrike = new GRect( (mAttackPos + x), (mAttackPos + y), (width - (mAttackPos * 2)), (height - (mAttackPos * 2)) );

		mRestSpecialTime = 0;
	}

	//=========================================================
	// 特殊攻撃
	//=========================================================
	@Override
	void throwSpecialAttack() {
		
		if(canUseSpecialFuel() != true) return;
		// Refused while an earlier activation is still counting down.
		if(mRestSpecialTime > 0) return;

		useSpecialFuel();
		
		// Blinking runs for the same SPECIAL_TIME as the pass-through timer.
		mImgAnime.startBlink(2, SPECIAL_TIME);
		mRestSpecialTime = SPECIAL_TIME;
		mCanThroughBlock = true;
	}
	
	@Override
	void updateSpecialAttack(){
			// Counts down on every update, even when no attack is active.
			mRestSpecialTime--;
			// If the timer ends while the character is inside a non-walkable cell,
			// mCanThroughBlock stays set and the cell is checked again each update.
			if(mRestSpecialTime <= 0 && mCanThroughBlock){

				int[] index = mGameEventHandler.search2d(this);

				// 現在の位置が足場ならすり抜けを解除
				ObjectMapCell cell = mGameEventHandler.getMapCell(index[0], index[1]);
				if(cell.getBlockType() == ObjectMapCell.BlockType.blockWalk){
					mCanThroughBlock = false;
				}
			}
	}

}
