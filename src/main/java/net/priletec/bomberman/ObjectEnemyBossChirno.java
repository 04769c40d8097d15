/*
 * Boss whose special at once removes the bombs close to it and shows a growing, fading energy ring
 * for SPECIAL_TIME updates. It keeps acting through the special because action is not overridden.
 * update also flips its movement mode on a fixed period.
 */
package net.priletec.bomberman;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import net.priletec.draw.GDrawContext;
import net.priletec.draw.GImage;

public class ObjectEnemyBossChirno extends ObjectEnemyBoss {
	static final int SPECIAL_LENGTH = 250000000;
	final int BOSS_ATTACK_POWER = 10;
	
	final int SPECIAL_MIN_INTERVAL = 200;
	
	final double SPECIAL_ATTACK_RATE = 0.6;
	final int INIT_BOSS_INVINCIBLE_TIME = 225;
	
	final int SPECIAL_TIME = 12;
	
	final int ENERGY_IMAGE_WIDTH = 64;
	final int ENERGY_IMAGE_HEIGHT = 64;
	
	int at = 30;
	
	final int STRATEGY_CHANGE_TIME = 500;
	
	int mSpecialTime;
	boolean mIsSpecial;
	
	int mStrategyChangeTime;
	
	GImage mImageEnergy;

	public ObjectEnemyBossChirno(int x, int y, int width, int height, int mapID,
			String image, MoveType move_type, BossSpecialAttackType boss_special_type, int life, int max_recall_num, int walk_speed) {
		super(x, y, width, height, mapID, image, move_type, boss_special_type, life, max_recall_num, walk_speed);
		
		setSpecialMinInterval(SPECIAL_MIN_INTERVAL);
		setSpecialAttackRate(SPECIAL_ATTACK_RATE);
		mSpecialTime = 0;
		mIsSpecial = false;
		setInitInvincibleTime(INIT_BOSS_INVINCIBLE_TIME);
		mStrategyChangeTime = STRATEGY_CHANGE_TIME;
		try {
			mImageEnergy = GImage.creater.createImage("energy.png");
		}catch(IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void bossSpecialAttackTrigger() {
		mSpecialTime = SPECIAL_TIME;
		mIsSpecial = true;
		ArrayList<ObjectBomb> list = mGameEventHandler.getBombList();
		for (Iterator<ObjectBomb> it =  list.iterator(); it.hasNext();) {
			ObjectBomb bomb = it.next();
			// Squared distance is compared with SPECIAL_LENGTH, so no square root is needed.
			// Offsets of 10000 on both axes give 2e8, which is below 250000000, so that bomb is
			// removed.
			double x = Math.pow(this.getPosX() - bomb.getPosX(),2);
			double y = Math.pow(this.getPosY() - bomb.getPosY(),2);
			//距離の小さい爆弾を削除
			if (x + y < SPECIAL_LENGTH) {
				mGameEventHandler.deleteBomb(bomb);
			}
		}
	}
	
	@Override
	public void update() {
		super.update();
		if (mCanUpdate) {
			mSpecialTime--;
			// Once the countdown passes zero the ring stops and its size goes to 0, so the next
			// special grows from a point.
			if (mSpecialTime < 0) {
				mIsSpecial = false;
				at = 0;
			}
			
			//移動戦略
			mStrategyChangeTime--;
			// The counter restarts only after going negative, so the mode changes every 501
			// updates. RandomTrack becomes RightHand or LeftHand with equal chance, and any other
			// mode returns to RandomTrack.
			if (mStrategyChangeTime < 0) {
				mStrategyChangeTime = STRATEGY_CHANGE_TIME;
				if(getMoveType() == MoveType.RandomTrack){
					if (Math.random() < 0.5) {
						setMoveType(MoveType.RightHand);
					}else{
						setMoveType(MoveType.LeftHand);
					}
				}else{
					setMoveType(MoveType.RandomTrack);
				}
			}
			
		}
	}
	
	@Override
	public void draw(GDrawContext context) {
		super.draw(context);
		if(mSpecialTime > 0 && mIsSpecial){
			//エネルギーの描画
			context.setColorWithAlpha(255, 255, 255, 255 - at);
			context.drawRegion(mImageEnergy, 0, 0,
					ENERGY_IMAGE_WIDTH, ENERGY_IMAGE_HEIGHT, 0,
					this.getPosX()/EXPANSE_RATE-at+8,
					this.getPosY()/EXPANSE_RATE-at+8,
					at*2, at*2, 0);
			// Size grows 15 per drawn frame up to 240, so from 0 it takes 16 frames to reach a
			// 480-wide square at alpha 15.
			if(at < 240) at+=15;
			context.setColorWithAlpha(255, 255, 255, 255);
		}
	}
	
	@Override
	public void clear() {
		super.clear();
    	if (mImageEnergy != null){
    		GImage.creater.destroyImage(mImageEnergy);
    	}
	}
}
