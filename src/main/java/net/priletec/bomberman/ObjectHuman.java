/*
 * Abstract player character that turns one ComData command per update into a walk, a facing
 * change, a bomb or a special attack, then checks collisions, moves, and places the strike
 * rectangle at the new position. It keeps three upgrade counters: bombs allowed, bomb power and
 * speed steps. These start from the CharacterStatus singleton. Items found during the collision
 * check raise them, and subclass special attacks spend them through canUseSpecialFuel and
 * useSpecialFuel. Walk speed is derived from the speed step unless slow mode overrides it, so
 * computeWalkSpeed must run after every step change. It also draws a slow-mode overlay and a
 * status panel of icons.
 */
package net.priletec.bomberman;

import java.io.IOException;
import java.util.Iterator;

import net.priletec.draw.GDrawContext;
import net.priletec.draw.GImage;
import net.priletec.shape.GPoint;
import net.priletec.shape.GRect;

public abstract class ObjectHuman extends ObjectCharacter {

	GImage mNameImage = null; // キャラクタ名表示イメージ

	// アイテムの制限
	final int MAX_LIFE = 5;
	final int MAX_BOMB_POWER = 10;
	final int MAX_BOMB_NUM = 10;
	final int MAX_SPEED_NUM = 10;
	/**
	 * Each speed step above 1 adds this much to CharacterStatus.INIT_WALK_SPEED in
	 * computeWalkSpeed.
	 */
	final int SPEEDUP_UNIT = 15;

	// 燃料の使用量
	final int SPECIAL_ATTACK_FUEL = 2;

	private int mBombNum;	// ボムの設置可能数
	private int mBombPower;	// ボムの威力
	private int mWalkSpeedNum; //走行スピードの段階

	/**
	 * Bombs this character has on the field. setBomb and the Marisa beam raise it,
	 * reduceHadSetBombNum lowers it, and drawStatus shows mBombNum minus this.
	 */
	protected int mSetBombNum;	// 現在の設置ボム数

	public ObjectHuman(int x, int y, int width, int height, int mapID, String image , String name){
		super(x,y,width,height,mapID,image);

		// キャラクタ名表示イメージ生成
		try {
			// On IOException the trace is printed and mNameImage stays null, which is why clear
			// checks it before destroying.
			mNameImage = GImage.creater.createImage(name);
		} catch (IOException e) { e.printStackTrace(); }

		// 攻撃始点補正値
		mAttackPos = ATTACK_POS_INIT;
		// Strike rectangle is the body inset by mAttackPos on every side. For example, a 1600-wide
		// body with an inset of 400 gives an 800-wide rectangle starting 400 in. Subclasses
		// rebuild it after changing mAttackPos.
		mStrike = new GRect( (mAttackPos + x), (mAttackPos + y), (width - (mAttackPos * 2)), (height - (mAttackPos * 2)) );

		// キャラクタ能力取得
		CharacterStatus cs = CharacterStatus.instance();
		mBombNum = cs.getBombNum();
		mBombPower = cs.getBombPower();
		mWalkSpeedNum = cs.getWalkSpeedNum();
		// Must follow the mWalkSpeedNum assignment, because mWalkSpeed is derived from it.
		computeWalkSpeed();
		mLife = cs.getLife();

		mSetBombNum = 0;

	}
	
	@Override
	abstract void throwSpecialAttack();

	public void action(ComData data){
		// When updates are blocked the whole command is dropped, the slow-mode toggle included.
		if(mCanUpdate){
			// Velocity is cleared each call so only a walk method can make it non-zero. STOP or an
			// unknown ID still runs collision and move with zero velocity.
			vx = 0;
			vy = 0;

			// 低速モードの切り替え
			switch(data.GetActionID()){
				case ComData.SLOWMODE_START:
					startSlowMode();
					break;
				case ComData.SLOWMODE_STOP:
					stopSlowMode();
					break;
			}

			// 生きていないなら行動しない
			if(mIsAlive == false) return;

			switch(data.GetActionID()){
				case ComData.STOP:				stop();					break;
				case ComData.WALK_UP:			walk_Up();				break;
				case ComData.WALK_UP_RIGHT:		walk_UpRight();			break;
				case ComData.WALK_RIGHT:		walk_Right();			break;
				case ComData.WALK_DOWN_RIGHT:	walk_DownRight();		break;
				case ComData.WALK_DOWN:			walk_Down();			break;
				case ComData.WALK_DOWN_LEFT:	walk_DownLeft();		break;
				case ComData.WALK_LEFT:			walk_Left();			break;
				case ComData.WALK_UP_LEFT:		walk_UpLeft();			break;
				case ComData.DIRECTION_UP:		direction_Up();			break;
				case ComData.DIRECTION_RIGHT:	direction_Right();		break;
				case ComData.DIRECTION_DOWN:	direction_Down();		break;
				case ComData.DIRECTION_LEFT:	direction_Left();		break;
				case ComData.SET_BOMB:			setBomb();				break;
				case ComData.SPECIAL_ATTACK:	throwSpecialAttack();	break;
				case ComData.SPECIAL_ATTACK2:	throwSpecialAttack2();	break;
				default:
					break;
			}

			GPoint v = new GPoint(vx, vy);
			// May reduce the velocity, and also picks up touched items using the position before
			// this move.
			v = checkCollisionDetection(v);

			move(v.x, v.y);
			updateStrikeRect();
		}
	}

	// 攻撃判定矩形更新
	@Override
	public void updateStrikeRect(){
		// Only the location changes; the size set in the constructor is kept.
		mStrike.setLocation((getPosX() + mAttackPos), (getPosY() + mAttackPos));
	}
	
	public void startSlowMode(){
		mIsSlowMode = true;
		// SLOW_SPEED replaces the derived speed until stopSlowMode recomputes it from the step
		// count.
		mWalkSpeed = SLOW_SPEED;
	}
	public void stopSlowMode(){
		mIsSlowMode = false;
		computeWalkSpeed();
	}

	public void reduceHadSetBombNum(){
		mSetBombNum--;
	}
	// ライフアップ
	public void upLife(){
		// Capped at MAX_LIFE (5).
		if(mLife < MAX_LIFE)
			mLife++;
	}

	// 歩行速度計算
	public void computeWalkSpeed(){
		// In slow mode the step may still change, but mWalkSpeed stays SLOW_SPEED. Otherwise step
		// 1 gives INIT_WALK_SPEED and step 3 gives INIT_WALK_SPEED + 30.
		if(!mIsSlowMode)
			mWalkSpeed =  ((mWalkSpeedNum - 1) * SPEEDUP_UNIT) + CharacterStatus.INIT_WALK_SPEED;
	}
	// 歩行速度最大値設定
	public void setMaxWalkSpeed(){
		mWalkSpeedNum = MAX_SPEED_NUM;
		computeWalkSpeed();
	}
	// 歩行速度アップ
	public void upWalkSpeed(){
		if(mWalkSpeedNum < MAX_SPEED_NUM){
			mWalkSpeedNum++;
			computeWalkSpeed();
		}
	}

	// 歩行速度ダウン
	public void downWalkSpeed(int num){

		// Unlike upWalkSpeed there is no bound check here; callers test canUseSpecialFuel or
		// canUseKnife first.
		mWalkSpeedNum -= num;
		computeWalkSpeed();
	}

	// ボムの設置数アップ
	public void upBombNum(){
		if(mBombNum < MAX_BOMB_NUM)
			mBombNum++;
	}
	
	// ボムの設置数ダウン
	public void downBombNum(int num){
			mBombNum -= num;
	}

	// ボム威力アップ
	public void upBombPower(){
		if(mBombPower < MAX_BOMB_POWER)
			mBombPower++;
	}

	// ボム威力ダウン
	public void downBombPower(int num){
			mBombPower -= num;
	}

	// ボムの設置数取得
	public int getBombNum(){
		return mBombNum;
	}

	// ボムの威力取得
	public int getBombPower(){
		return mBombPower;
	}

	// 歩行速度取得
	public int getWalkSpeedNum(){
		return mWalkSpeedNum;
	}

	// ライフ取得
	public int getLife(){
		return mLife;
	}

	// ボム設置
	@Override
	public void setBomb(){

		// メインクラスに、既に置いてあるかを判定してもらう
		ObjectBomb had_set_bomb = mGameEventHandler.getBomb(this);

		// Both conditions must hold: fewer bombs out than allowed, and the handler reports no bomb
		// already placed for this character (getBomb returns null).
		if( (mSetBombNum < mBombNum) && (had_set_bomb == null) ){
			mSetBombNum++;
			new ObjectBomb(getPosX(), getPosY(), mBombPower, mCharacterID);
		}
	}
	

//アイテムとの接触判定
	// 衝突判定
	@Override
	public GPoint checkCollisionDetection(GPoint v){

		//アイテム
		GPoint my_v = super.checkCollisionDetection(v);
		ObjectItem item;
		// Asks the handler for items near this character in its facing direction, and takes each
		// one whose contains(this) is true.
		Iterator<ObjectItem> it = mGameEventHandler.getNearItemList(this, mDirection).iterator();
		while(it.hasNext()){
			item = it.next();
			if(item.contains(this)){
				takeItem(item);
			}
		}

		return my_v;
	}

	// アイテムを手に入れる
	public void takeItem(ObjectItem item){
		switch(item.getItemType()){
			case itemLifeUp:
				this.upLife();
				break;
			case itemSpeedUp:
				this.upWalkSpeed();
				break;
			case itemBombNumUp:
				this.upBombNum();
				break;
			case itemBombAttackUp:
				this.upBombPower();
				break;
			case itemFullUp:
				this.setMaxWalkSpeed();
				// Sets the three counters straight to their maximums instead of stepping them;
				// life is left unchanged.
				mBombPower = MAX_BOMB_POWER;
				mBombNum = MAX_BOMB_NUM;
				break;
		}
		// The item is removed whatever its type, including types with no effect in the switch.
		mGameEventHandler.removeItem(item);
	}

	@Override
	public void draw(GDrawContext context){
		super.draw(context);
		if(mIsSlowMode){
			// Draws the 8x8 source region of the blue fire image over the strike rectangle grown
			// by 200 on each side. For example, a rectangle at x 500, 600 wide is drawn from x
			// 300, 1000 wide, before dividing by EXPANSE_RATE.
			context.drawRegion(ObjectCurtainFire.mFireImageBlue, 0, 0, 8, 8, 0
					, ((mStrike.getLocation().x - 200) / EXPANSE_RATE)
					, ((mStrike.getLocation().y - 200) / EXPANSE_RATE)
					, ((mStrike.getSize().width + 400) / EXPANSE_RATE)
					, ((mStrike.getSize().height + 400) / EXPANSE_RATE)
					, 2);
		}
	}

	// キャラクタステータスの表示
	@Override
	public void drawStatus(GDrawContext context){

		int i;

		// 名前画像表示
		context.drawImage(mNameImage, (800/EXPANSE_RATE),(800/EXPANSE_RATE), 0);

		// ライフの表示
		for(i = 0; i < mLife; i++){
			// Life icons start at x 800 and sit 1600 apart, in world units divided by
			// EXPANSE_RATE.
			context.drawImage(ObjectItem.mImageLifeUp, ((800 + (1600 * i))/EXPANSE_RATE), (2400/EXPANSE_RATE), 0);
		}

		// ボムの表示
		for(i = 0; i < (mBombNum - mSetBombNum); i++){
			if(i < 5){
				context.drawImage(ObjectItem.mImageBombNumUp, ((800 + (1600 * i))/EXPANSE_RATE), (4000/EXPANSE_RATE), 0);
			} else {
				context.drawImage(ObjectItem.mImageBombNumUp, ((800 + (1600 * (i-5)))/EXPANSE_RATE), (5600/EXPANSE_RATE), 0);
			}
		}

		// ボム威力表示
		for(i = 0; i < mBombPower; i++){
			if(i < 5){
				context.drawImage(ObjectItem.mImageBombAttackUp, ((800 + (1600 * i))/EXPANSE_RATE), (7200/EXPANSE_RATE), 0);
			} else {
				context.drawImage(ObjectItem.mImageBombAttackUp, ((800 + (1600 * (i - 5)))/EXPANSE_RATE), (8800/EXPANSE_RATE), 0);
			}
		}

		// 歩行速度表示
		for(i = 0; i < mWalkSpeedNum; i++){
			if(i < 5){
				context.drawImage(ObjectItem.mImageSppedUp, ((800 + (1600 * i))/EXPANSE_RATE), (10400/EXPANSE_RATE), 0);
			} else {
				context.drawImage(ObjectItem.mImageSppedUp, ((800 + (1600 * (i - 5)))/EXPANSE_RATE), (12000/EXPANSE_RATE), 0);
			}
		}
	}

	//=========================================================
	// 特殊攻撃2（派生キャラのみ）
	//=========================================================
	void throwSpecialAttack2(){};


	// --------------------------------------------------------------------
	// 特殊攻撃を発動可能かどうか判定する
	// --------------------------------------------------------------------
	protected boolean canUseSpecialFuel(){

		// The test uses mWalkSpeed, so slow mode's SLOW_SPEED is what gets compared. Power and
		// bomb count must be at least 3, so after useSpecialFuel takes 2 from each they stay at
		// least 1.
		boolean ret = false;

		// 速度が160以上で、攻撃力とボム個数がどちらも特殊攻撃燃料より上ならいい
		if( (mWalkSpeed >= 160)
			&& (mBombPower > SPECIAL_ATTACK_FUEL)
			&& (mBombNum > SPECIAL_ATTACK_FUEL) )
		{
			ret = true;
		}

		return ret;
	}

	// --------------------------------------------------------------------
	// 特殊攻撃の燃料を消費する
	// --------------------------------------------------------------------
	protected void useSpecialFuel(){

		// Takes SPECIAL_ATTACK_FUEL (2) from the speed step, bomb power and bomb count. The speed
		// change is applied through computeWalkSpeed.
		downWalkSpeed(SPECIAL_ATTACK_FUEL);
		downBombPower(SPECIAL_ATTACK_FUEL);
		downBombNum(SPECIAL_ATTACK_FUEL);

	}

		@Override
		public void clear(){
			super.clear();
			if(mNameImage != null) GImage.creater.destroyImage(mNameImage);
		}
}
