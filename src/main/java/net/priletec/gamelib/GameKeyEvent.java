/*
 * Immutable pair of a key action, ACTION_DOWN or ACTION_UP, and a key code, both fixed by the
 * constructor.
 */
package net.priletec.gamelib;

/**
 * ゲーム内のキー入力を通知するクラス
 *
 */
public class GameKeyEvent {

	public static final int ACTION_DOWN = 0;
	public static final int ACTION_UP   = 1;	
	
	private int action;
	private int code;
	
	public GameKeyEvent(int action, int code) {
		this.action = action;
		this.code = code;
	}
	
	public int getCode() {
		return code;
	}
	
	public int getAction() {
		return action;
	}
}
