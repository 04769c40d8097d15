/*
 * Calls that game objects use to change and query the running level: time stop, the lifecycle of
 * characters, bombs, items and bullets, explosion reach in four directions, map lookups, and the
 * shared lists. In GameManager, removals and random enemy additions take effect at the end of the
 * current update, while bombs and bullets are added at once. The character map, bullet list and
 * bomb list getters return GameManager's own collections.
 */
package net.priletec.bomberman;

import java.util.ArrayList;
import java.util.HashMap;

public interface IGameEventHandler {
	boolean isStopingTime();
	void stopTime(int span,int sourceCharacterID,boolean	isHuman,ITimerEventHandler callback);
	
	void addEvent(ComData com);
	void addCharacter(ObjectCharacter character);
	void addRandomEnemy(int pos_x,int pos_y);
	void killCharacter(ObjectCharacter character);
	void deleteCharacter(ObjectCharacter character);
	ObjectCharacter getHumanCharacter();
	
	void addBomb(ObjectBomb bomb);		//placeBomb
	void deleteBomb(ObjectBomb bomb);
	void removeItem(ObjectItem item);
	
	void deleteCurtainFire(ObjectCurtainFire fire);
	void addCurtainFire(ObjectCurtainFire fire);
	
	ObjectMapCell getBlockEffectedExplosionUp(ObjectBomb bomb);
	ObjectMapCell getBlockEffectedExplosionButtom(ObjectBomb bomb);
	ObjectMapCell getBlockEffectedExplosionLeft(ObjectBomb bomb);
	ObjectMapCell getBlockEffectedExplosionRight(ObjectBomb bomb);

	ObjectBomb getBomb(ObjectCell object);
	ObjectMapCell getMapCell(int index_x,int index_y);
	
	void igniteFragileBlock(ObjectMapCell mapCell);
	void deleteFragileBlock(ObjectMapCell mapCell);

	HashMap<Integer,ObjectCharacter> getCharacterMap();
	
	ArrayList<ObjectMapCell> getNearMapCellList(ObjectCell cell,int direction);
	ArrayList<ObjectBomb> getNearBombList(ObjectCell cell,int direction);
	ArrayList<ObjectItem> getNearItemList(ObjectCell cell, int direction);
	
	ArrayList<ObjectCurtainFire> getCurtainFireList();
	ArrayList<ObjectBomb> getBombList();
	
	int[] search2d(ObjectCell object);
	
	//分裂処理情報
	void setSplitCurtainFire(ObjectCurtainFire base);
}
