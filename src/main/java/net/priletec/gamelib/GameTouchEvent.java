/*
 * Immutable record of one touch: its position, an action from the constants here, the number of
 * touches, and the pointer's index and id, all as given to the constructor.
 */
package net.priletec.gamelib;

public class GameTouchEvent {

	public static final int ACTION_DOWN = 0;
	public static final int ACTION_MOVE = 1;
	public static final int ACTION_UP   = 2;
	
	private int x,y;	// 最後にタッチした座標
	private int action;
	private int touchNum;
	private int index;
	private int id;
	
	public GameTouchEvent(int x,int y,int act,int num,int index,int id) {
		this.x = x;
		this.y = y;
		this.action = act;
		this.touchNum = num;
		this.index = index;
		this.id = id;
	}
	
	public int getX() {
		return x;
	}
	
	public int getY() {
		return y;
	}
	
	public int getAction() {
		return action;
	}
	
	public int getTouchNum() {
		return touchNum;
	}
	
	public int getIndex() {
		return index;
	}
	
	public int getId() {
		return id;
	}
}
