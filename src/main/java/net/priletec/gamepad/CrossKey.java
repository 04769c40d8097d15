/*
 * Turns a touch on this square control into one of four directional pad buttons. Down and move
 * events pass the point to touchHantei, which presses the direction whose side of the control
 * holds the point and releases the other three. onMouseUp releases whatever is held. The four
 * flags record what this control has pressed, so only changes reach the shared GamePad, and draw
 * reads them to highlight the held arm.
 */
package net.priletec.gamepad;

import net.priletec.draw.GDrawContext;

public class CrossKey extends GameButton {
	/**
	 * Directions this control currently holds on the pad. After a touchHantei call with a pad
	 * present exactly one is true, and after onMouseUp none is.
	 */
	boolean up = false;
	boolean down = false;
	boolean right = false;
	boolean left = false;
	
	/**
	 * Pad indices sent for each direction; setPadIndex replaces all four together.
	 */
	int upPad = 0;
	int downPad = 1;
	int leftPad = 2;
	int rightPad = 3;
	
	public CrossKey(int px, int py, int width, int height) {
		super(px, py, width, height, 0);
	}
	
	public void setPadIndex(int up, int down, int left, int right) {
		this.upPad = up;
		this.downPad = down;
		this.leftPad = left;
		this.rightPad = right;
	}
	
	/**
	 * Compares x and y directly with half the width and height, so the horizontal branch wins only
	 * when its offset is strictly larger. With a 100 by 100 control, (80, 40) gives 30 against 10,
	 * so right is held. (50, 50) is a tie and falls to the vertical branch, where y is not above
	 * 50, so up is held.
	 */
	private void touchHantei(int x, int y) {
		GamePad pad = GamePad.instance();
		if(pad==null) return;
		if(Math.abs(x - width/2) > Math.abs(y - height/2)) {
			if(x > (width/2)) {
				if(up){
					pad.upButton(upPad);
					up = false;
				}
				if(down) {
					pad.upButton(downPad);
					down = false;
				}
				if(right==false){
					pad.downButton(rightPad);
					right = true;
				}
				if(left){
					pad.upButton(leftPad);
					left = false;
				}
			} else {
				if(up){
					pad.upButton(upPad);
					up = false;
				}
				if(down) {
					pad.upButton(downPad);
					down = false;
				}
				if(right){
					pad.upButton(rightPad);
					right = false;
				}
				if(left==false){
					pad.downButton(leftPad);
					left = true;
				}
			}
		} else {
			if(y > (height/2)) {
				if(up){
					pad.upButton(upPad);
					up = false;
				}
				if(down == false){
					pad.downButton(downPad);
					down = true;
				}
				if(right) {
					pad.upButton(rightPad);
					right = false;
				}
				if(left) {
					pad.upButton(leftPad);
					left = false;
				}
			} else {
				if(up == false){
					pad.downButton(upPad);
					up = true;
				}
				if(down) {
					pad.upButton(downPad);
					down = false;
				}
				if(right) {
					pad.upButton(rightPad);
					right = false;
				}
				if(left) {
					pad.upButton(leftPad);
					left = false;
				}
			}
		}
	}
	
	public void onMouseDown(int x, int y) {
		touchHantei(x, y);
	}
	
	public void onMouseMove(int x, int y) {
		touchHantei(x, y);
	}
	
	public void onMouseUp(int x, int y) {
		GamePad pad = GamePad.instance();
		if(pad==null) return;
		
		if(up){
			pad.upButton(upPad);
			up = false;
		}
		if(down) {
			pad.upButton(downPad);
			down = false;
		}
		if(right){
			pad.upButton(rightPad);
			right = false;
		}
		if(left){
			pad.upButton(leftPad);
			left = false;
		}			
	}
				
	public void draw(GDrawContext g) {
		// The cross is inset by a fifth of each side and centred: a width of 100 gives ww 20,
		// drawing 80 wide from px + 10.
		int ww = width/5;
		int hh = height/5;
		int px = this.px + ww/2;
		int py = this.py + hh/2;
		int width = this.width - ww;
		int height = this.height - hh;
		g.setColorWithAlpha(144, 192, 160, 128);
		g.fillRect(px, py, width, height);
		g.setColorWithAlpha(128, 160, 160, 128);
		g.fillRect(px + width/3, py, width/3, height);
		g.fillRect(px, py + height/3, width, height/3);
		
		g.setColorWithAlpha(48, 48, 160, 160);
		// Only one arm is highlighted; if several flags were set, up wins, then right, down, left.
		if(up) {
			g.fillRect(px, py, width, height/3);
		} else if(right) {
			g.fillRect(px + width*2/3, py, width/3, height);
		} else if(down) {
			g.fillRect(px, py + height*2/3, width, height/3);
		} else if(left) {
			g.fillRect(px, py, width/3, height);
		}
	}
}
