/*
 * Holds one player's bomb count, bomb power, walk-speed level, remaining lives and chosen
 * character, shared through one static instance. create() builds that instance on its first call
 * and returns the same object afterwards. instance() only reads the instance, so it returns null
 * before create() or after destroy().
 */
package net.priletec.bomberman;

public class CharacterStatus {

	final static int INIT_BOMB_NUM = 1;			// 初期爆弾数
	final static int INIT_BOMB_POWER = 2;		// 初期爆弾威力
	final static int INIT_WALK_SPEED_NUM = 1;	// 初期歩行速度
	final static int INIT_WALK_SPEED = 130;	// 初期歩行速度
	final static int INIT_HUMAN_LIFE = 3;		// 初期人間数

	private int mBombNum;								// 現在の爆弾数
	private int mBombPower;								// 現在の爆弾威力
	private int mWalkSpeedNum;							// 現在の歩行速度(1~?)
	private int mLife;									// 現在の人間数


	private static CharacterStatus cs = null;

	public static int CHARACTER_TYPE_REIMU = 0;
	public static int CHARACTER_TYPE_MARISA = 1;
	public static int CHARACTER_TYPE_CHIRNO = 2;
	public static int CHARACTER_TYPE_SAKUYA = 3;

	/**
	 * Starts at 0, CHARACTER_TYPE_REIMU; only setCharacter changes it.
	 */
	private int mSelectedCharacter = 0;			// 選択されたキャラ



	public CharacterStatus( ){
		this.init( );
	}

	/**
	 * Sets bombs to 1, power to 2, speed level to 1 and lives to 3; mSelectedCharacter is left
	 * alone, so a reset keeps the chosen character.
	 */
	public void init( ){
		mBombNum = INIT_BOMB_NUM;
		mBombPower = INIT_BOMB_POWER;
		mWalkSpeedNum = INIT_WALK_SPEED_NUM;
		mLife = INIT_HUMAN_LIFE;
	}

	/****	getter	**************************************************************************************************************************/
	public int getBombNum( ){
		return mBombNum;
	}
	public int getBombPower( ){
		return mBombPower;
	}
	public int getWalkSpeedNum( ){
		return mWalkSpeedNum;
	}
	public int getLife( ){
		return mLife;
	}

	public int getSelectedCharacter(){
		return mSelectedCharacter;
	}

	/*****	setter	***********************************************************************************************************************/
	public void setBombNum( int num ){
		// The setters store values as given, with no range checks.
		mBombNum = num;
	}
	public void setBombPower( int power ){
		mBombPower = power;
	}
	public void setWalkSpeedNum( int speed ){
		mWalkSpeedNum = speed;
	}
	public void setLife( int life ){
		mLife = life;
	}
	public void setCharacter( int chara ){
		mSelectedCharacter = chara;
	}




	/**
	 * A second call returns the existing object unchanged, without calling init().
	 */
	public static CharacterStatus create( ){

		if( cs == null ){

			cs = new CharacterStatus();
		}

		return cs;
	}


	public static CharacterStatus instance( ){
		return cs;
	}

	/**
	 * After this, create() builds a fresh object with starting stats and character 0.
	 */
	public static void destroy( ){
		cs = null;
	}

}
