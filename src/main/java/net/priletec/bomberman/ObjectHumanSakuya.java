/*
 * Character with two special attacks. The first spends fuel and asks the game event handler to
 * stop time for STOP_SPAN, unless time is already stopped. The second fires a knife curtain-fire
 * object in the facing direction, paid by one point taken from the largest upgrade counter.
 */
package net.priletec.bomberman;

import net.priletec.shape.GRect;

public class ObjectHumanSakuya extends ObjectHuman{

	static final int STOP_SPAN = 200;
	static final int KNIFE_STRIKE_RECT_WIDTH = 1200;
	static final int KNIFE_STRIKE_RECT_HEIGHT = 1200;
	static final int INIT_KNIFE_SPEED = 200;

	public ObjectHumanSakuya(int x, int y, int width, int height, int mapID, String image, String name){
		super(x,y,width,height,mapID,image,name);
		
		// Keeps the mAttackPos set in ObjectHuman and rebuilds the same rectangle.
		mStrike = new GRect( (mAttackPos + x), (mAttackPos + y), (width - (mAttackPos * 2)), (height - (mAttackPos * 2)) );
	}

	//=========================================================
	// 特殊攻撃
	//=========================================================
	@Override
	void throwSpecialAttack() {
		if(canUseSpecialFuel() != true) return;
		// Fuel is not spent when time is already stopped.
		if(mGameEventHandler.isStopingTime()) return;

		// 特殊攻撃燃料を消費
		useSpecialFuel();

		mGameEventHandler.stopTime(STOP_SPAN, mCharacterID, true, null);
	}
	
	@Override
	void updateSpecialAttack(){}

	//=========================================================
	// 特殊攻撃2
	//=========================================================
	@Override
	void throwSpecialAttack2(){

		// ナイフ発射可能か判定
		if( canUseKnife() != true ) return;

		// ナイフ発射燃料を消費
		useKnifeFuel();

		// ナイフを作成
		ObjectCurtainFire knife_fire = new ObjectCurtainFire(getPosX(), getPosY(), getDirection(), ObjectCurtainFire.FireType.Knife, false, false);

		// ナイフのスピードを調整し、味方の弾にする
		knife_fire.setSpeed(INIT_KNIFE_SPEED);
		// Marks the knife as not fired by an enemy.
		knife_fire.setByEnemy(false);

		// ナイフの攻撃判定
		knife_fire.setStrikRect(getPosX(), getPosY(), KNIFE_STRIKE_RECT_WIDTH, KNIFE_STRIKE_RECT_HEIGHT);

	}
	
	/**
	 * The knife is allowed while any of the three counters is above 1.
	 */
	boolean canUseKnife(){

		// 速度、攻撃力、ボム個数のいずれかが1より大きければいい
		return (getBombNum() > 1)
				|| (getBombPower() > 1)
				|| (getWalkSpeedNum() > 1);
	}

	void useKnifeFuel(){

		// Takes the point from the largest counter. Ties between bomb count and speed, or power
		// and speed, go to speed. For example, count 4, power 2, speed 4 lowers speed; count 2,
		// power 3, speed 1 lowers power.
		if( ( getBombNum() > getBombPower() ) && (getBombNum() > 1) ){
			if( getBombNum() > getWalkSpeedNum() ){
				downBombNum(1);
			} else {
				downWalkSpeed(1);
			}
		} else if( (getBombPower() > getWalkSpeedNum()) && (getBombPower() > 1) ){
			downBombPower(1);
		} else {
			downWalkSpeed(1);
		}

	}
}
