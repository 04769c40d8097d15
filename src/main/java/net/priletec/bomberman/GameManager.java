/*
 * Runs one level of the bomb game: it owns the map, characters, bombs and bullets, and acts as the
 * IGameEventHandler that every ObjectCell reports to through a static field. Each update()
 * advances the time-stop timer and sends queued commands to their characters. It then lets living
 * enemies act, updates characters, map cells, bombs and bullets, and finally applies the removals
 * and random enemy additions that callbacks collected during that pass. Deferring removals to
 * batch lists keeps the lists that are being iterated unchanged inside their own loops. The nested
 * TimeManager freezes every character except the source, plus all bombs and bullets, for a count
 * of frames.
 */
package net.priletec.bomberman;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import net.priletec.draw.GDrawContext;
import net.priletec.draw.GImage;
import net.priletec.gamelib.GameCommand;
import net.priletec.gamelib.GameCommandQueue;

public class GameManager implements IGameEventHandler{

	/**
	 * ResultPlaying holds until the player's character is removed (ResultDead) or only one
	 * character is left while the player has not been removed (ResultClear); ResultTypes is never
	 * assigned here.
	 */
	public enum GameResult{
		ResultPlaying,
		ResultDead,
		ResultClear,
		ResultTypes
	};
	
	MapManager mMapManager = null;
	TimeManager mTimeManager = null;
	
	//ボムリスト
	ArrayList<ObjectBomb> mBombList = null;
	//キャラクターマップ
	HashMap<Integer,ObjectCharacter> mCharacterMap = null;
	//弾リスト
	ArrayList<ObjectCurtainFire> mCurtainFireList = null;

	//以下 バッチ処理用のリスト
	ArrayList<ObjectBomb> mBombDeleteList = null;
	/**
	 * Each entry is an {x, y} pair that is passed to MapManager.addRandomEnemy near the end of
	 * update().
	 */
	ArrayList<int[]> mCharacterRandomAddList = null;
	ArrayList<ObjectCharacter> mCharacterDeleteList = null;
	ArrayList<ObjectCurtainFire> mCurtainFireDeleteList = null;
	ArrayList<ObjectItem> mItemTakenList = null;
	/**
	 * Bullets that asked to split; their split() runs after every bullet in mCurtainFireList has
	 * updated.
	 */
	ArrayList<ObjectCurtainFire> mSplitCurtainFire = null;
	//ゲームイベントキュー
	Queue<ComData> mEventQue = null;
	
	GameResult 	mResult;
	
	/**
	 * Counter added to ENEMY_ID so each enemy gets its own key; it starts at 0, so the first enemy
	 * is stored under ENEMY_ID + 1.
	 */
	int			mEnemyNum;

	public GameManager(){
		Log.d("GameManager","constructor");
		mMapManager = new MapManager(this);
		mTimeManager = new TimeManager();
		mCharacterMap = new HashMap<Integer,ObjectCharacter>();
		mEventQue = new LinkedList<ComData>();
		mBombList = new ArrayList<ObjectBomb>();
		mCurtainFireList = new ArrayList<ObjectCurtainFire>();
		
		mBombDeleteList = new ArrayList<ObjectBomb>();
		mCharacterRandomAddList = new ArrayList<int[]>();
		mCharacterDeleteList = new ArrayList<ObjectCharacter>();
		mCurtainFireDeleteList = new ArrayList<ObjectCurtainFire>();
		mItemTakenList = new ArrayList<ObjectItem>();
		mSplitCurtainFire = new ArrayList<ObjectCurtainFire>();
		
		// The field is static, so the most recently constructed manager receives the callbacks of
		// all cells.
		ObjectCell.mGameEventHandler = this;

		mResult = GameResult.ResultPlaying;
		
		mEnemyNum = 0;
	}
	
	public GameResult getResult(){
		return mResult;
	}

	public void startGame(String map_name){
		//マップの生成
		mMapManager.createMap(map_name);
		
		// An IOException is only printed, so any image that failed to load keeps the value its
		// static field had before.
		try {
			ObjectBomb.mBombImage = GImage.creater.createImage("bomb.png");			//ボム画像
			ObjectBomb.mExplosionImage = GImage.creater.createImage("explosion.png");	//爆発画像
			// 弾画像
			ObjectCurtainFire.mFireImageBlue = GImage.creater.createImage("shot2.png");
			ObjectCurtainFire.mFireImageRed = GImage.creater.createImage("shot4.png");
			ObjectCurtainFire.mFireImageGreen = GImage.creater.createImage("shot5.png");
			ObjectCurtainFire.mFireImagePurple = GImage.creater.createImage("shot6.png");
			ObjectCurtainFire.mFireImageKnife = GImage.creater.createImage("knife.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Drawn in the order map, bombs, characters, bullets, so each later group paints over the
	 * earlier ones.
	 */
	public void drawState(GDrawContext context){
		mMapManager.drawMap(context);
		
		Iterator<ObjectBomb> ite_bomb = mBombList.iterator();
		while(ite_bomb.hasNext()){
			ObjectBomb bomb = ite_bomb.next();
			bomb.draw(context);
		}
		
		Collection<ObjectCharacter> characters = mCharacterMap.values();
		Iterator<ObjectCharacter> ite_character = characters.iterator();
		while(ite_character.hasNext()){
			ObjectCharacter character = ite_character.next();
			character.draw(context);
		}
		
		Iterator<ObjectCurtainFire> ite_curtain = mCurtainFireList.iterator();
		while(ite_curtain.hasNext()){
			ObjectCurtainFire fire = ite_curtain.next();
			fire.draw(context);
		}
	}

	public void update() {
		
		//update前に時間停止か判断
		mTimeManager.update();
		
		//このタイミングでゲームイベントキューからイベントをすべて処理する
		while(mEventQue.isEmpty() == false){
			ComData com = mEventQue.poll();
			// A command for an ID that is no longer in the map is dropped; the cast requires any
			// commanded character to be an ObjectHuman.
			if(mCharacterMap.containsKey(com.GetCharacterID())){
				ObjectHuman object = (ObjectHuman)mCharacterMap.get(com.GetCharacterID());
				object.action(com);
			}
		}
		
		//Move時の移動先のセット
		Collection<ObjectCharacter> characters = mCharacterMap.values();
		Iterator<ObjectCharacter> ite_character = characters.iterator();
		while(ite_character.hasNext()){
			ObjectCharacter character = ite_character.next();
			// Only living enemies choose an action, but dead characters still get update() in the
			// next loop.
			if(character.isAlive()){
				if(character instanceof ObjectEnemy){
					ObjectEnemy enemy = (ObjectEnemy)character;
					enemy.action();
				}
			}
		}
		
		//オブジェクトのUpdate
		ite_character = characters.iterator();
		while(ite_character.hasNext()){
			ObjectCharacter character = ite_character.next();
			character.update();
		}
		
		Iterator<ObjectMapCell> ite_mapcell = mMapManager.getMapCellDataArray().iterator();
		while(ite_mapcell.hasNext()){
			ObjectMapCell mapcell = ite_mapcell.next();
			mapcell.update();
		}
		
		Iterator<ObjectBomb> ite_bomb = mBombList.iterator();
		while(ite_bomb.hasNext()){
			ObjectBomb bomb = ite_bomb.next();
			bomb.update();
		}
		
		Iterator<ObjectCurtainFire> ite_curtain = mCurtainFireList.iterator();
		while(ite_curtain.hasNext()){
			ObjectCurtainFire curtainfire = ite_curtain.next();
			curtainfire.update();
		}
		
		// Splits requested while bullets updated are carried out here, outside the loop over
		// mCurtainFireList.
		ite_curtain = mSplitCurtainFire.iterator();
		while(ite_curtain.hasNext()){
			ObjectCurtainFire curtainfire = ite_curtain.next();
			curtainfire.split();
		}
		
		
		
		Iterator<int[]> ite_add = mCharacterRandomAddList.iterator();
		while(ite_add.hasNext()){
			int[] pos = ite_add.next();
			mMapManager.addRandomEnemy(pos[0],pos[1]);
		}
		
		ite_character = mCharacterDeleteList.iterator();
		while(ite_character.hasNext()){
			ObjectCharacter character = ite_character.next();
			mCharacterMap.remove(character.getCharacterID());
			// ResultDead is never reset, so the clear check below cannot replace it.
			if(character.getCharacterID() == ComData.CHARACTERCHIP1_ID){
				mResult = GameResult.ResultDead;
			}
		}
		
		// Example: the player and two enemies; once both enemy removals are applied the size is 1
		// and the level is cleared. The condition stays true on later frames, so the player's
		// status is saved again on each frame after that.
		if(mCharacterMap.size() == 1 && mResult != GameResult.ResultDead){
			mResult = GameResult.ResultClear;
			//プレイヤーが生きている場合のみ
			//プレイヤーの現在の状況を保存
			this.notifyCharacterStatus();
		}
		
		ite_bomb = mBombDeleteList.iterator();
		while(ite_bomb.hasNext()){
			ObjectBomb bomb = ite_bomb.next();
			mBombList.remove(bomb);
		}
		
		Iterator<ObjectItem> ite_item = mItemTakenList.iterator();
		while(ite_item.hasNext()){
			ObjectItem item = ite_item.next();
			mMapManager.removeItem(item);
		}
		
		ite_curtain = mCurtainFireDeleteList.iterator();
		while(ite_curtain.hasNext()){
			ObjectCurtainFire fire = ite_curtain.next();
			mCurtainFireList.remove(fire);
		}
		
		//バッチ処理リストのクリア
		mCharacterRandomAddList.clear();
		mCharacterDeleteList.clear();
		mBombDeleteList.clear();
		mItemTakenList.clear();
		mCurtainFireDeleteList.clear();
		mSplitCurtainFire.clear();
	}
	
	/**
	 * Looks up the player under CHARACTERCHIP1_ID and copies its bomb count, bomb power, speed and
	 * life into the CharacterStatus singleton; the cast requires that character to be an
	 * ObjectHuman.
	 */
	private void notifyCharacterStatus(){
		ObjectHuman character = (ObjectHuman)mCharacterMap.get(ComData.CHARACTERCHIP1_ID);
		CharacterStatus cs = CharacterStatus.instance();
		cs.setBombNum(character.getBombNum());
		cs.setBombPower(character.getBombPower());
		cs.setWalkSpeedNum(character.getWalkSpeedNum());
		cs.setLife(character.getLife());
	}

	/**
	 * Also destroys the item and map cell images, which startGame does not load; characters and
	 * bombs get clear() before their collections are emptied.
	 */
	public void endProc(){
		GImage.creater.destroyImage(ObjectBomb.mBombImage);
		GImage.creater.destroyImage(ObjectBomb.mExplosionImage);
		GImage.creater.destroyImage(ObjectCurtainFire.mFireImageBlue);
		GImage.creater.destroyImage(ObjectCurtainFire.mFireImageRed);
		GImage.creater.destroyImage(ObjectCurtainFire.mFireImageGreen);
		GImage.creater.destroyImage(ObjectCurtainFire.mFireImagePurple);
		GImage.creater.destroyImage(ObjectCurtainFire.mFireImageKnife);
		
		GImage.creater.destroyImage(ObjectItem.mImageLifeUp);
		GImage.creater.destroyImage(ObjectItem.mImageBombNumUp);
		GImage.creater.destroyImage(ObjectItem.mImageBombAttackUp);
		GImage.creater.destroyImage(ObjectItem.mImageSppedUp);
		GImage.creater.destroyImage(ObjectItem.mImageFullUp);
		
		GImage.creater.destroyImage(ObjectMapCell.wall_img);
		GImage.creater.destroyImage(ObjectMapCell.fragile_img);
		
		Iterator<ObjectCharacter> ite_character = null;

		//イメージの破棄
		ite_character = mCharacterMap.values().iterator();
		while(ite_character.hasNext()){
			ObjectCharacter character = ite_character.next();
			character.clear();
		}
		
		Iterator<ObjectBomb> ite_bomb = mBombList.iterator();
		while(ite_bomb.hasNext()){
			ObjectBomb bomb = ite_bomb.next();
			bomb.clear();
		}
		mBombList.clear();
		
		mCharacterMap.clear();
		mCurtainFireList.clear();
		mMapManager.get2Dmap().clear();
	}

	@Override
	public void stopTime(int span,int source_character_id,boolean is_human,ITimerEventHandler callback){
		//呼び出し元のキャラクター以外のキャラクター及び弾とボムのアップデートを無効化
		mTimeManager.setCallBack(callback);
		mTimeManager.stopTime(span,source_character_id,is_human);
	}
	
	@Override
	public boolean isStopingTime(){
		return mTimeManager.isStoppping();
	}
	
	@Override
	public void addEvent(ComData com){
		mEventQue.add(com);
	}
	
	@Override
	public void addCharacter(ObjectCharacter character){
		int map_id = character.getMapID();
		
		// 敵は通し番号を加えてIDを一意にする
		if(map_id == ComData.ENEMY_ID){
			mEnemyNum++;
			map_id += mEnemyNum;
		}

		character.setCharacterID(map_id);
		mCharacterMap.put(map_id,character);
		
	}
	@Override
	public void addRandomEnemy(int pos_x,int pos_y){
		//ランダムに敵追加のリストに追加
		int[] pos = {pos_x,pos_y};
		mCharacterRandomAddList.add(pos);
	}
	@Override
	public void killCharacter(ObjectCharacter character){
		//Deadフラグを立て、死亡アニメーションへ
		character.death();
	}
	@Override
	public void deleteCharacter(ObjectCharacter character){
		//死亡アニメーション終了後自分自身のリストから削除
		mCharacterDeleteList.add(character);
	}
	
	@Override
	public ObjectCharacter getHumanCharacter(){
		return mCharacterMap.get(ComData.CHARACTERCHIP1_ID);
	}

	@Override
	public void addBomb(ObjectBomb bomb){
		// A bomb placed during a stop starts frozen, because stopTime only reached the bombs that
		// existed at that moment.
		if(mTimeManager.isStoppping())
			bomb.setCanUpdate(false);
		mBombList.add(bomb);
		mMapManager.get2Dmap().setBomb(bomb);
	}
	
	@Override
	public void deleteBomb(ObjectBomb bomb){
		//ボムIDから親の人間オブジェクトを検索して、セットできるボムの数を増やす
		ObjectCharacter character = mCharacterMap.get(bomb.getParentCharacterID());
		// The bomb slot is returned only if the placing character is still in the map and is not
		// an enemy. The bomb leaves the 2D map right away but leaves mBombList only at the end of
		// update.
		if(character != null && character.getMapID() != ComData.ENEMY_ID){
			((ObjectHuman)mCharacterMap.get(bomb.getParentCharacterID())).reduceHadSetBombNum();
		}
		
		mBombDeleteList.add(bomb);
		mMapManager.get2Dmap().removeBomb(bomb);
	}
	@Override
	public void removeItem(ObjectItem item){
		mItemTakenList.add(item);
	}
	@Override
	public void deleteCurtainFire(ObjectCurtainFire fire){
		mCurtainFireDeleteList.add(fire);
	}
	@Override
	public void addCurtainFire(ObjectCurtainFire fire){
		mCurtainFireList.add(fire);
	}
	
	@Override
	public ObjectMapCell getBlockEffectedExplosionUp(ObjectBomb bomb){
		return mMapManager.get2Dmap().getBlockEffectedExplosionUp(bomb);
	}

	@Override
	public ObjectMapCell getBlockEffectedExplosionButtom(ObjectBomb bomb){
		return mMapManager.get2Dmap().getBlockEffectedExplosionButtom(bomb);
	}

	@Override
	public ObjectMapCell getBlockEffectedExplosionLeft(ObjectBomb bomb) {
		return mMapManager.get2Dmap().getBlockEffectedExplosionLeft(bomb);
	}

	@Override
	public ObjectMapCell getBlockEffectedExplosionRight(ObjectBomb bomb){
		return mMapManager.get2Dmap().getBlockEffectedExplosionRight(bomb);
	}
	
	@Override
	public ObjectMapCell getMapCell(int index_x,int index_y){
		return mMapManager.get2Dmap().getMapCell(index_x,index_y);
	}
	
	@Override
	public ObjectBomb getBomb(ObjectCell object){
		return mMapManager.get2Dmap().getBomb(object);
	}
	
	@Override
	public void igniteFragileBlock(ObjectMapCell mapCell){
		mapCell.ignite();
	}
	@Override
	public void deleteFragileBlock(ObjectMapCell mapCell){
		mMapManager.deleteFragileBlock(mapCell);
	}
	@Override
	public int[] search2d(ObjectCell object){
		return mMapManager.get2Dmap().search2d(object);
	}
	@Override
	public HashMap<Integer,ObjectCharacter> getCharacterMap(){
		return mCharacterMap;
	}
	@Override
	public ArrayList<ObjectMapCell> getNearMapCellList(ObjectCell cell,int direction){
		return mMapManager.get2Dmap().getNearMapCellList(cell,direction);
	}
	@Override
	public ArrayList<ObjectBomb> getNearBombList(ObjectCell cell,int direction){
		return mMapManager.get2Dmap().getNearBombList(cell,direction);
	}
	@Override
	public ArrayList<ObjectItem> getNearItemList(ObjectCell cell, int direction){
		return mMapManager.get2Dmap().getNearItemList(cell,direction);
	}
	@Override
	public ArrayList<ObjectCurtainFire> getCurtainFireList(){
		return mCurtainFireList;
	}
	@Override
	public ArrayList<ObjectBomb> getBombList(){
		return mBombList;
	}

	@Override
	public void setSplitCurtainFire(ObjectCurtainFire base) {
		mSplitCurtainFire.add(base);
	}
	
	/**
	 * An mSpan of -1 means no stop; time counts as stopped while mSpan is 0 or more.
	 */
	class TimeManager{
		ITimerEventHandler mCallBack;
		private int		mSpan;
		private int		mSourceCharacterID;
		private boolean	mIsHuman;
		
		private TimeManager(){
			mSpan = -1;
			mSourceCharacterID = -1;
			mIsHuman = false;
		}
		
		/**
		 * Example: after stopTime(3), calls to update() take mSpan to 2, 1, 0 and then -1 on the
		 * fourth call, which unfreezes everything before that frame's objects update, so three
		 * full frames stay frozen. A span of 0 freezes none.
		 */
		void update(){
			if(mSpan >= 0){
				mSpan --;
				//タイマー規定時間終了
				if(mSpan < 0){
					//タイマー終了
					//時間停止からのコールバック処理
					setCanUpdate(true);
					if(mCallBack != null){
						mCallBack.endTimeProc();
						// Cleared so the callback runs once per stop.
						mCallBack = null;
					}
					
					// The "addButton" and "removeButton" commands are posted only for stops
					// started by a human.
					if(mIsHuman){
						//時間停止終了通知
						GameCommandQueue queue = GameCommandQueue.instance();
						GameCommand command = new GameCommand("removeButton");
						queue.addCommand(command);
					}
				}
			}
		}
		
		boolean isStoppping(){
			return mSpan >= 0;
		}
		
		void stopTime(int span,int characterID,boolean is_human){
			//時間停止
			mSpan = span;
			mSourceCharacterID = characterID;
			// setCanUpdate skips mSourceCharacterID, so the ID must be assigned before this call.
			setCanUpdate(false);
			mIsHuman = is_human;
			
			if(is_human){
				GameCommandQueue queue = GameCommandQueue.instance();
				GameCommand command = new GameCommand("addButton");
				queue.addCommand(command);
			}
		}
		
		void setCallBack(ITimerEventHandler callback){
			mCallBack = callback;
		}
		
		void setCanUpdate(boolean canUpdate){
			//時間を止めるときの処理
			Collection<ObjectCharacter> characters = mCharacterMap.values();
			Iterator<ObjectCharacter> ite_character = characters.iterator();
			while(ite_character.hasNext()){
				ObjectCharacter character = ite_character.next();
				// Only the source character keeps moving; bombs and bullets have no exception,
				// including the source's own.
				if(character.getCharacterID() != mSourceCharacterID)
					character.setCanUpdate(canUpdate);
			}
			Iterator<ObjectBomb> ite_bomb = mBombList.iterator();
			while(ite_bomb.hasNext()){
				ObjectBomb bomb = ite_bomb.next();
				bomb.setCanUpdate(canUpdate);
			}
			Iterator<ObjectCurtainFire> ite_curtain = mCurtainFireList.iterator();
			while(ite_curtain.hasNext()){
				ObjectCurtainFire curtain = ite_curtain.next();
				curtain.setCanUpdate(canUpdate);
			}
		}
	}
}
