/*
 * Base for player and enemy characters on the map: it loads a walking sprite sheet and a death
 * sprite sheet, keeps velocity, facing, lives and invincibility, and draws whichever animation
 * matches the alive flag. Walk and direction methods set velocity, facing and walking frames;
 * checkCollisionDetection pulls a proposed point back from nearby blocked cells and bombs. death()
 * starts the death animation, and each update() waits for it to end before spending a life to
 * revive with blinking invincibility or removing the character. Subclasses supply bomb placement
 * and special attacks.
 */
package net.priletec.bomberman;

import java.io.IOException;
import java.util.Iterator;

import net.priletec.animation.GImageAnimation;
import net.priletec.draw.GDrawContext;
import net.priletec.draw.GImage;
import net.priletec.shape.GPoint;
import net.priletec.shape.GRect;

/**
 * 主人公のキャラクタおよび、敵キャラクタなどを表す抽象クラス
 */
public abstract class ObjectCharacter extends ObjectCell{
	/**
	 * 主人公、敵キャラクタのID
	 */
	protected int 			mCharacterID = 0;

	/**
	 * 無敵状態の時間（フレーム数）
	 */
	protected int 			mInvincibleTime;

	/**
	 * 初期の無敵状態の時間（フレーム数）
	 */
	protected int 			mInitInvincibleTime;

	/**
	 * 死んだ時の画像表示用
	 */
	protected GImage 			mDeadImage = null;

	/**
	 * 死んだ時の画像アニメーション用
	 */
	protected GImageAnimation mDeadImgAnime = null;

	/**
	 *無敵モードフラグ
	 */
	protected boolean		mIsInvincible;

	/**
	 * 生きているかどうかを表すフラグ
	 */
	protected boolean		mIsAlive;

	/**
	 * ブロックなどを通過できるキャラクタかの判定フラグ
	 *
	 * true：壊れるブロックを通過できる
	 */
	protected boolean		mCanThroughBlock;

	/**
	 * スロー状態のフラグ
	 */
	protected boolean		mIsSlowMode;

	/**
	 * 体力のようなもの
	 */
	protected int 			mLife;

	/**
	 * 攻撃判定の範囲を表す座標
	 *
	 * @see ATTACK_POS_INIT
	 */
	protected int 			mAttackPos;

	/**
	 * 攻撃判定の矩形
	 */
	GRect 				mStrike;

	/**
	 * 移動速度
	 */
	protected int			mWalkSpeed;

	/**
	 * 歩くスピード
	 */
	protected int	vx,vy;

	/**
	 * 向いている方向を表す値
	 */
	protected int			mDirection;

	/**
	 * 攻撃判定範囲の初期位置を表す座標
	 */
	final static int ATTACK_POS_INIT 		= 500;

	/**
	 * 無敵状態時の点滅間隔（フレーム数）
	 */
	final static int BLINK_INTERVAL 	= 2;

	/**
	 * 主人公の無敵状態時間（フレーム数）
	 */
	final static int INIT_INVINCIBLE_TIME	= 15 * 5;

	/**
	 * スローの移動速度（変更する値）
	 */
	final static int SLOW_SPEED				= 100;

	/**
	 * コンストラクタ
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param mapID
	 * @param image
	 */
	public ObjectCharacter(int x, int y, int width, int height, int mapID, String image) {
		super(x, y, width, height);

		mMapID = mapID;

		try {
			// If loading either image throws, only a stack trace is printed; the strike rectangle
			// and state flags below are still set.
			mImage = GImage.creater.createImage(image);

			mImgAnime = new GImageAnimation(mImage, CHARACTER_WIDTH, CHARACTER_HEIGHT);

			final int[] player_dwondanime =
			{
					6, 7, 8, 7
			};

			// Frames 6 to 8 form the down-facing walk cycle, so a new character starts facing
			// down.
			mImgAnime.setAnimation(player_dwondanime);

			mImgAnime.startAnimation(3, -1);
			mImgAnime.setRepeat(true);

			mIsSlowMode = false;


			// 死亡アニメーション用取得
			mDeadImage = GImage.creater.createImage("dead_character.png");

			mDeadImgAnime = new GImageAnimation(mDeadImage, CHARACTER_WIDTH, CHARACTER_HEIGHT);

			// The death sequence flickers between frames 0 and 1, holds 0, then runs 1 to 4 and
			// holds 4; with repeat off, the last frame stays drawn.
			final int dead_anime[] =
			{
					0,1,0,1,0,1,/* 6 */ 0,0,0,0,/* 10 */ 1,2,3,4,4,4,4,
			};

			mDeadImgAnime.setAnimation(dead_anime);

			// 最後まで描画した状態で表示
			mDeadImgAnime.setRepeat(false);
		} catch (IOException e) {
			e.printStackTrace();
		}

		mAttackPos = ATTACK_POS_INIT;
		// The hit box is inset by mAttackPos on every side: x=0, width=1600 gives a strike rect at
		// x=500 with width 600.
		mStrike = new GRect(mAttackPos + x, mAttackPos + y, width - mAttackPos*2, height - mAttackPos*2);

		mCanMove = true;
		mCanUpdate = true;

		// 下向き
		mDirection = ComData.DIRECTION_DOWN;

		// 無敵解除
		mIsInvincible = false;

		mIsAlive = true;

		mCanThroughBlock = false;

		// Sets the default revival invincibility of 75 frames (15 * 5).
		setInitInvincibleTime(INIT_INVINCIBLE_TIME);
	}

	/**
	 * 初期無敵状態時間をセットするメソッド
	 * @param time
	 */
	public void setInitInvincibleTime(int time){

		mInitInvincibleTime = time;
	}

	public void setCharacterID(int id)
	{

		mCharacterID = id;
	}

	public int getCharacterID()
	{

		return mCharacterID;
	}

	public int getMapID()
	{

		return mMapID;
	}

	public boolean isAlive()
	{

		return mIsAlive;
	}

	public boolean isInvincible()
	{

		return mIsInvincible;
	}

	public void updateStrikeRect()
	{

		// Only the location follows the character; the size fixed in the constructor is kept.
		mStrike.setLocation(getPosX()+mAttackPos, getPosY()+mAttackPos);
	}

	public void walk_Up(){

		vx=0;
		// Walk methods set the velocity from mWalkSpeed and pick the frame row: 0-2 up, 3-5 right,
		// 6-8 down, 9-11 left.
		vy=-mWalkSpeed;

		final int player_behindanime[] =
		{
				0,1,2,1
		};

		mImgAnime.setAnimation(player_behindanime);

		mDirection = ComData.DIRECTION_UP;
	}

	public void walk_UpRight(){

		// Diagonal moves use both axes, but facing and frames come from the vertical part.
		vx=mWalkSpeed;
		vy=-mWalkSpeed;

		final int player_behindanime[] =
		{
				0,1,2,1
		};

		mImgAnime.setAnimation(player_behindanime);

		mDirection = ComData.DIRECTION_UP;
	}
	public void walk_Right(){

		vx=mWalkSpeed;
		vy=0;

		final int playerright_anime[] =
		{
				3,4,5,4
		};

		mImgAnime.setAnimation(playerright_anime);

		mDirection = ComData.DIRECTION_RIGHT;
	}
	public void walk_DownRight(){

		vx=mWalkSpeed;
		vy=mWalkSpeed;

		final int player_dwondanime[] =
		{
				6,7,8,7
		};

		mImgAnime.setAnimation(player_dwondanime);

		mDirection = ComData.DIRECTION_DOWN;
	}
	public void walk_Down(){

		vx=0;
		vy=mWalkSpeed;

		final int player_dwondanime[] =
		{
				6,7,8,7
		};

		mImgAnime.setAnimation(player_dwondanime);

		mDirection = ComData.DIRECTION_DOWN;
	}
	public void walk_DownLeft(){

		vx=-mWalkSpeed;
		vy=mWalkSpeed;

		final int player_dwondanime[] =
		{
				6,7,8,7
		};

		mImgAnime.setAnimation(player_dwondanime);

		mDirection = ComData.DIRECTION_DOWN;
	}
	public void walk_Left(){

		vx=-mWalkSpeed;
		vy=0;

		final int playerleft_anime[] =
		{
				9,10,11,10
		};

		mImgAnime.setAnimation(playerleft_anime);

		mDirection = ComData.DIRECTION_LEFT;
	}
	public void walk_UpLeft(){

		vx=-mWalkSpeed;
		vy=-mWalkSpeed;

		final int player_behindanime[] =
		{
				0,1,2,1
		};

		mImgAnime.setAnimation(player_behindanime);

		mDirection = ComData.DIRECTION_UP;
	}

	public void direction_Up(){

		// Direction methods only turn the character: velocity drops to zero while facing and
		// frames change.
		vx=0;
		vy=0;

		final int player_behindanime[] =
		{
				0,1,2,1
		};

		mImgAnime.setAnimation(player_behindanime);

		mDirection = ComData.DIRECTION_UP;
	}

	public void direction_Right(){

		vx=0;
		vy=0;

		final int playerright_anime[] =
		{
				3,4,5,4
		};

		mImgAnime.setAnimation(playerright_anime);

		mDirection = ComData.DIRECTION_RIGHT;
	}

	public void direction_Down(){

		vx=0;
		vy=0;

		final int player_dwondanime[] =
		{
				6,7,8,7
		};

		mImgAnime.setAnimation(player_dwondanime);

		mDirection = ComData.DIRECTION_DOWN;
	}
	public void direction_Left(){

		vx=0;
		vy=0;

		final int playerleft_anime[] =
		{
				9,10,11,10
		};

		mImgAnime.setAnimation(playerleft_anime);

		mDirection = ComData.DIRECTION_LEFT;
	}

	public void stop(){

		// Leaves facing and animation untouched.
		vx=0;
		vy=0;
	}

	/**
	 * 周りのブロック、爆弾の判定を行う
	 * @param point
	 * @return
	 */
	public GPoint checkCollisionDetection(GPoint point){



		// Nearby cells are chosen by the current facing, so mDirection must be set before
		// collisions are checked.
		Iterator<ObjectMapCell> it = mGameEventHandler.getNearMapCellList(this,mDirection).iterator();

		// ブロックセルの判定

	    while(it.hasNext()) {

	    	ObjectMapCell cell = it.next();


			if( !cell.getCanMove() ){
				// Blocks that cannot be walked through stop the point, except fragile blocks when
				// mCanThroughBlock is set.
				if(!mCanThroughBlock ||
				   cell.getBlockType() != ObjectMapCell.BlockType.blockFragile){
					point = moveIntersect(point.x, point.y, cell, 50);
				}
			}
	    }

	    Iterator<ObjectBomb> it2 = mGameEventHandler.getNearBombList(this,mDirection).iterator();

	    // 爆弾オブジェクトの判定
	    // マップIDが10のキャラクタは爆弾を常に壁と同じように判定する
	    while(it2.hasNext()) {

	    	ObjectBomb object = it2.next();

			// Characters whose map ID equals ComData.ENEMY_ID are stopped by every bomb; others
			// only by bombs whose getCanMove is false.
			if( getMapID() == ComData.ENEMY_ID ||
					!object.getCanMove() )
			{
				// Each hit feeds the already-adjusted point into the next test, so corrections add
				// up.
				point = moveIntersect(point.x, point.y, object, 50);
			}
	    }

		// The point comes back unchanged if nothing blocks it.
		return point;
	}

	@Override
	public void draw(GDrawContext context){

		if(mIsAlive){
			if(mCanUpdate)mImgAnime.updateState();
			// Map positions are scaled down by EXPANSE_RATE, then the sprite is shifted 4 left and
			// 16 up.
			mImgAnime.drawImage(getPosX()/EXPANSE_RATE-4, getPosY()/EXPANSE_RATE-16,context);
		}
		else{
			if(mCanUpdate)mDeadImgAnime.updateState();
			mDeadImgAnime.drawImage(getPosX()/EXPANSE_RATE-4, getPosY()/EXPANSE_RATE-16,context);
		}
		drawStatus(context);
	}

	public void drawStatus(GDrawContext context){
	}

	public void death(){

		// update() notices the finished death animation and then spends a life.
		mIsAlive = false;

		// 通常アニメーションを止める
		mImgAnime.stopAnimation();

		// アニメーションスピードをセットアニメーションを開始
		mDeadImgAnime.startAnimation(3,80);
	}

	@Override
	public void clear(){

		super.clear();

		// The base clear runs first; the death image is freed here because only this class owns
		// it.
		if(mDeadImage != null)GImage.creater.destroyImage(mDeadImage);
	}

	@Override
	public void update(){

		if(mCanUpdate){

			if(mIsInvincible){
				// Counts down once per update while mCanUpdate is true; blinking stops at zero.
				mInvincibleTime--;

				if(mInvincibleTime<=0){
					// 無敵解除
					mIsInvincible = false;
					// 点滅停止
					mImgAnime.stopBlink();
				}
			}

			// 生きてもいないし、死んだアニメーションを終了したら
			if(!(mIsAlive) && !(mDeadImgAnime.isAnimation())){

				// With mLife at 2 the character revives at 1; the next finished death leaves 0 and
				// removes it.
				mLife--;

				if(mLife>0){
					// 死亡状態をリセット
					mIsAlive = true;

					// 無敵状態にセット
					mIsInvincible = true;
					// 点滅状態をセット
					mImgAnime.startBlink(BLINK_INTERVAL,mInitInvincibleTime);

					mInvincibleTime = mInitInvincibleTime;

					// 死亡アニメーションをリセット
					mDeadImgAnime.stopAnimation();
					// アニメーションを開始
					mImgAnime.startAnimation(3,-1);
				}
				else{
					// やられる
					clear();
					// After clear, the event handler drops this character from the game.
					mGameEventHandler.deleteCharacter(this);
				}
			}
			else{
				// Special attacks update only while alive or while the death animation still
				// plays.
				updateSpecialAttack();
			}
		}
	}

	/**
	 * 必殺技のアップデートを行う
	 */
	void updateSpecialAttack(){


	}

	/**
	 * Returns the facing that walk and direction methods set.
	 */
	protected int getDirection(){
		return mDirection;
	}

	/**
	 * 爆弾を置くことができるキャラクタは実装をする
	 */
	abstract void setBomb();
	/**
	 * 必殺技を発動できるキャラクタは実装をする
	 */
	abstract void throwSpecialAttack();
}
