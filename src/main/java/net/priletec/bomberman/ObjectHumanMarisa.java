/*
 * Character whose special attack fires an ObjectBombBeam in its facing direction, then ignores
 * commands for a short wait. The attack is refused when facing into the grid's outer edge. action
 * skips the whole parent update while mIsWaiting is set, and updateSpecialAttack counts the wait
 * down.
 */
package net.priletec.bomberman;

import net.priletec.shape.GRect;

public class ObjectHumanMarisa extends ObjectHuman{

	static final int ATTACK_POS_MARISA = 450;
	static final int ATTACK_POWER = 5;
	
	int WAITING_TIME = 30;
	boolean mIsWaiting;
	int mWaitingTime;

	public ObjectHumanMarisa(int x, int y, int width, int height, int mapID, String image, String name){
		super(x,y,width,height,mapID,image,name);

		// 攻撃始点補正値
		mAttackPos = ATTACK_POS_MARISA;
		mStrike = new GRect( (mAttackPos + x), (mAttackPos + y), (width - (mAttackPos * 2)), (height - (mAttackPos * 2)) );
	
		mIsWaiting = false;
		mWaitingTime = 0;
	}

	//=========================================================
	// 特殊攻撃
	//=========================================================
	@Override
	void throwSpecialAttack() {

		// index[0] is the column and index[1] the row. The edge checks below return before any
		// fuel is spent.
		int[] index = mGameEventHandler.search2d(this);
		
		// 上壁の場合
		if(mDirection == ComData.DIRECTION_UP && index[1] == 1) return;
		// 下壁の場合
		if(mDirection == ComData.DIRECTION_DOWN && index[1] == 11) return;
		// 左壁の場合
		if(mDirection == ComData.DIRECTION_LEFT && index[0] == 1) return;
		// 右壁の場合
		if(mDirection == ComData.DIRECTION_RIGHT && index[0] == 11) return;

		if(canUseSpecialFuel() != true) return;
		
		useSpecialFuel();

		// The beam counts as one placed bomb, like a normal bomb in setBomb.
		mSetBombNum++;
		ObjectBombBeam bomb = new ObjectBombBeam(getPosX(), getPosY(), ATTACK_POWER, mCharacterID);
		bomb.startAttak(mDirection);

		mIsWaiting = true;
		mWaitingTime = WAITING_TIME;
	}
	
	@Override
	void updateSpecialAttack(){
		if(mIsWaiting){
			mWaitingTime--;
			// From 30 the counter reaches -1 after 31 updates, which releases the lock.
			if(mWaitingTime < 0){
				mIsWaiting = false;
			}
		}
	}

	@Override
	public void action(ComData data){
		
		// While waiting no movement happens, and no slow-mode toggle either.
		if(!mIsWaiting){
			super.action(data);
		}
	}
}
