/*
 * A fixed pair of an action code and a pad index; GamePad creates one each time a button's state
 * changes to down or up.
 */
package net.priletec.gamepad;

/**
 * GamePadへの入力をイベントとして受け取るためのオブジェクト。
 * Queueで管理することによって、キーのエッジを取りこぼしたり同時押し、時間差押し等の入力差を補える。
 *
 */
public class GamePadEvent {
	/**
	 * ボタンを押したときのイベント。
	 */
	public static final int ACTION_DOWN = 0;
	/**
	 * ボタンを離したときのイベント。
	 */
	public static final int ACTION_UP = 1;
	
	private int action;	/// ボタンの動作
	private int padIndex;	/// イベントの発生したボタンのインデックス
	
	public GamePadEvent(int action, int id) {
		this.action = action;
		this.padIndex = id;
	}
	
	public int getPadIndex() {
		return padIndex;
	}
	
	public int getAction() {
		return action;
	}
}
