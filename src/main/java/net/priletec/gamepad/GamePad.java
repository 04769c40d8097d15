/*
 * Keeps one state per button index in a single process-wide instance, and records each press or
 * release as an event on a concurrent queue. Buttons call downButton and upButton. Each writes the
 * new state and enqueues an event only when the state changes, so repeated calls from touch moves
 * add nothing. getPadEventQueue hands the queue to a consumer to drain.
 */
package net.priletec.gamepad;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * ゲーム用のパッドを表す。
 * タッチスクリーンのボタンやタッチ中等を同じようにあつかえるようにするためのコントローラ。
 * ボタン数は自由に変更できるので、インデックスの利用方法などは自由に決められる。
 * 
 * ボタン入力をタッチパネルで実装する場合、ボタンを押してからイベントをキックするため、目押しや同時押しが不利。
 * このゲームパッドではUIスレッドとゲームスレッドの分離を意識して、PadEventQueueでイベントを貯めておくことによって実装する。
 */
public class GamePad {
	static GamePad pad = null;	// インスタンス
	
	/**
	 * The EDGE states are set here only through setButtonState; clearEdge turns them back into the
	 * plain states.
	 */
	public static final int PAD_STATE_DOWN = 0;
	public static final int PAD_STATE_EDGE_DOWN = 1;
	public static final int PAD_STATE_UP = 2;
	public static final int PAD_STATE_EDGE_UP = 3;
	
	int buttonNum = 20;
	int buttonState[]; // 各ボタンの状態
	Queue<GamePadEvent> padEventQueue;
	
	private GamePad() {
		buttonState = new int[buttonNum];
		for(int i = 0; i < buttonNum; i++) {
			buttonState[i] = PAD_STATE_UP;
		}
		padEventQueue = new ConcurrentLinkedQueue<GamePadEvent>();
	}

	public void setButtonNum(int num) {
		this.buttonNum = num;
		// Replaces the array, so every button is reset to up; events already queued are kept.
		buttonState = new int[buttonNum];
		for(int i = 0; i < buttonNum; i++) {
			buttonState[i] = PAD_STATE_UP;
		}
	}
	
	public int getButtonState(int index) {
		// An index outside 0 to buttonNum - 1 throws ArrayIndexOutOfBoundsException here and in
		// the other index methods.
		return buttonState[index];
	}
		
	public Queue<GamePadEvent> getPadEventQueue() {
		return padEventQueue;
	}
	
	public void downButton(int index) {
		// A button in EDGE_DOWN counts as not down, so this sets DOWN and queues another
		// ACTION_DOWN.
		if(buttonState[index] != PAD_STATE_DOWN) {
			buttonState[index] = PAD_STATE_DOWN;
			GamePadEvent event = new GamePadEvent(GamePadEvent.ACTION_DOWN, index);
			padEventQueue.offer(event);
		}
	}
	
	public void upButton(int index) {
		if(buttonState[index] != PAD_STATE_UP){
			buttonState[index] = PAD_STATE_UP;
			GamePadEvent event = new GamePadEvent(GamePadEvent.ACTION_UP, index);
			padEventQueue.offer(event);
		}
	}
	
	public void setButtonState(int index, int value) {
		buttonState[index] = value;
	}
	
	public void clearEdge() {
		for(int i=0;i<buttonNum;i++) {
			if(buttonState[i] == PAD_STATE_EDGE_DOWN) {
				buttonState[i] = PAD_STATE_DOWN;
			} else if(buttonState[i] == PAD_STATE_EDGE_UP) {
				buttonState[i] = PAD_STATE_UP;
			}
		}
	}
	
	/**
	 * ゲームパッドのインスタンスを生成する。
	 */
	public static GamePad create() {
		if(pad == null) {
			pad = new GamePad();	
		}
		return pad;
	}
	
	/**
	 * ゲームパッドのインスタンスを取得する。
	 */
	public static GamePad instance() {
		// Returns null before create or after destroy; CrossKey and JoyStick check for this.
		return pad;
	}
	
	/**
	 * ゲームパッドのインスタンスを破棄する。
	 */
	public static void destroy() {
		pad = null;
	}
}
