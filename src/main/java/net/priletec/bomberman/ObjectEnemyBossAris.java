/*
 * Boss whose special makes it stop acting for a charge period while a shrinking energy glow is
 * drawn, then fires bomb beams in up to four directions from its position. action gates everything
 * on mWaitingTime. The base behaviour runs only when no charge is pending and the pause after a
 * beam has run out.
 */
package net.priletec.bomberman;

import java.io.IOException;

import net.priletec.draw.GDrawContext;
import net.priletec.draw.GImage;

public class ObjectEnemyBossAris extends ObjectEnemyBoss {
	final int BOSS_ATTACK_POWER = 10;
	
	final int SPECIAL_MIN_INTERVAL = 200;
	final int WAITING_TIME = 30;
	
	final double SPECIAL_ATTACK_RATE = 0.4;
	final int INIT_BOSS_INVINCIBLE_TIME = 225;
	
	final int ENERGY_IMAGE_WIDTH = 64;
	final int ENERGY_IMAGE_HEIGHT = 64;
	
	/**
	 * Current glow size; it drops 4 per drawn frame and wraps at zero, so the sizes go 64, 60,
	 * ..., 4, then 64 again.
	 */
	int at = ENERGY_IMAGE_WIDTH;
	
	int mWaitingTime;
	boolean mIsWaiting;
	
	GImage mImageEnergy;

	public ObjectEnemyBossAris(int x, int y, int width, int height, int mapID,
			String image, MoveType move_type, BossSpecialAttackType boss_special_type, int life, int max_recall_num, int walk_speed) {
		super(x, y, width, height, mapID, image, move_type, boss_special_type, life, max_recall_num, walk_speed);
		
		setSpecialMinInterval(SPECIAL_MIN_INTERVAL);
		setSpecialAttackRate(SPECIAL_ATTACK_RATE);
		mWaitingTime = 0;
		mIsWaiting = false;
		setInitInvincibleTime(INIT_BOSS_INVINCIBLE_TIME);
		try {
			mImageEnergy = GImage.creater.createImage("energy.png");
		}catch(IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void action() {
		if (mCanUpdate) {
			// Counts down on every call that may update, and nothing happens until it goes
			// negative. After bossSpecialAttackTrigger sets 30, the beam fires on the 31st call.
			// The reset to WAITING_TIME after the beam then holds the boss idle for another 31
			// calls.
			mWaitingTime--;
			if (mWaitingTime < 0) {
				if (mIsWaiting) {
					throwBombBeam();
					mWaitingTime = WAITING_TIME;
					mIsWaiting = false;
				}else{
					super.action();
				}
			}
		}
	}
	
	@Override
	protected void bossSpecialAttackTrigger() {
		mIsWaiting = true;
		mWaitingTime = WAITING_TIME;
	}
	
	@Override
	public void draw(GDrawContext context) {
		super.draw(context);
		if(mWaitingTime > 0 && mIsWaiting){
			//エネルギーの描画
			context.setColorWithAlpha(255, 255, 255, 255);
			context.drawRegion(mImageEnergy, 0, 0,
				ENERGY_IMAGE_WIDTH, ENERGY_IMAGE_HEIGHT, 0,
				this.getPosX()/EXPANSE_RATE-at/2+8,
				this.getPosY()/EXPANSE_RATE-at/2+8,
				at, at, 0);
			at -= 4;
			if(at == 0)	at = ENERGY_IMAGE_WIDTH;
			context.setColorWithAlpha(255, 255, 255, 255);
		}
	}
	
	void throwBombBeam() {
		int[] index = mGameEventHandler.search2d(this);
		int pos_x = getPosX();
		int pos_y = getPosY();
		// A direction is skipped when the grid index from search2d on that axis is 1 (up, left) or
		// 12 (down, right).
		if (index[1] != 1)new ObjectBombBeam(pos_x,pos_y,BOSS_ATTACK_POWER,this.mCharacterID).startAttak(ComData.DIRECTION_UP);
		if (index[1] != 12)new ObjectBombBeam(pos_x,pos_y,BOSS_ATTACK_POWER,this.mCharacterID).startAttak(ComData.DIRECTION_DOWN);
		if (index[0] != 1)new ObjectBombBeam(pos_x,pos_y,BOSS_ATTACK_POWER,this.mCharacterID).startAttak(ComData.DIRECTION_LEFT);
		if (index[0] != 12)new ObjectBombBeam(pos_x,pos_y,BOSS_ATTACK_POWER,this.mCharacterID).startAttak(ComData.DIRECTION_RIGHT);
	}
	
	@Override
	public void clear() {
		super.clear();
    	if (mImageEnergy != null){
    		GImage.creater.destroyImage(mImageEnergy);
    	}
	}
}
