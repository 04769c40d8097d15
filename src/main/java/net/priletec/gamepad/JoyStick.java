/*
 * An on-screen stick that turns a drag into one of four pad directions. onMouseDown only records
 * the start point. Each onMouseMove runs touchHantei, which releases everything inside a dead zone
 * around that start and otherwise holds one direction. onMouseUp releases all and clears the
 * start. With support enabled, a drag beyond its reach moves the control itself, and draw places
 * the ball at the edge of the held direction.
 */
package net.priletec.gamepad;

import net.priletec.draw.GDrawContext;
import net.priletec.draw.GImage;

public class JoyStick extends GameButton {
	
	GImage joyStickImage;
	GImage ballImage;
	
	/**
	 * Touch point recorded by onMouseDown; the dead zone and the reach limit are both measured
	 * from it.
	 */
	int startPosX;
	int startPosY;
	/**
	 * When true, drags past a fifth of the width shift px and py; false by default.
	 */
	boolean support;
	
	boolean up = false;
	boolean down = false;
	boolean right = false;
	boolean left = false;

	int upPad = 0;
	int downPad = 1;
	int leftPad = 2;
	int rightPad = 3;
	
	public JoyStick(int px, int py, int width, int height) {
		super(px,py,width, height, 0);
	}
	
	public void setImage(GImage joyStickImage, GImage ballImage) {
		this.joyStickImage = joyStickImage;
		this.ballImage = ballImage;
	}
	
	public void setPadIndex(int up, int down, int left, int right) {
		this.upPad = up;
		this.downPad = down;
		this.leftPad = left;
		this.rightPad = right;
	}
	
	public void setEnableSupport(boolean support) {
		this.support = support;
	}
	
	private void touchHantei(int x, int y) {
		GamePad pad = GamePad.instance();
		if(pad==null) return;

		double distance = Math.sqrt((startPosX-x)*(startPosX-x) + (startPosY-y)*(startPosY-y));
		// The dead-zone radius uses integer division: a width of 100 gives 10, so a drag under 10
		// units releases all four directions.
		if(distance < (width/10)){  //まん中にいるときはノータッチとみなす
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
		} else {
			// Unlike the dead zone, the direction compares x and y with half the control's width
			// and height, not with the start point; a tie goes to the vertical branch.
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
		
			// Reach is a fifth of the width. With width 100, start (50, 50) and touch (90, 50),
			// distance 40 exceeds 20, dx is 20 * 40 / 40 = 20 and dy is 0. So px grows by 40 - 20
			// = 20, the part of the drag beyond the reach.
			if(support == true && distance > (double)width/5) {
				// スティックの可動域を超えたらリミッタをかける
				// 座標上として、中点から押した位置まで行くのに可動範囲で分けて割合を計算する
				double d = (double)width / 5.0;
				// この情報によってゲームパッドの中心からのずれを正しく直し、スティック座標を算出する
				int dx = (int) (d * (double)(x-startPosX) / distance);
				int dy = (int) (d * (double)(y-startPosY) / distance);
				px += ((x-startPosX) - dx);
				py += ((y-startPosY) - dy);
			}
		}
	}
	
	/**
	 * Presses nothing; the first direction is chosen on the next move.
	 */
	public void onMouseDown(int x, int y) {
		startPosX = x;
		startPosY = y;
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
		
		// With the start zeroed, a move that arrives before the next onMouseDown measures its
		// distance from the origin.
		startPosX = startPosY = 0;
	}
				
	public void draw(GDrawContext g) {
		g.setColorWithAlpha(255, 255, 255, 120);
		// Both images must be set through setImage, since their sizes are read without a null
		// check.
		g.drawRegion(joyStickImage, 0, 0, joyStickImage.getWidth(), joyStickImage.getHeight(), 0, px, py, width, height, 0);
		// rate scales the ball by the same factor as the base image: a 200-wide image drawn 100
		// wide gives 0.5.
		double rate = (double)width/(double)joyStickImage.getWidth();
		// Ball positions are offsets from px and py. The ball starts centred and moves flush to
		// the edge of the held direction, checked in up, right, down, left order.
		int ballX = width/2 - (int)(ballImage.getWidth()*rate)/2;
		int ballY = height/2 - (int)(ballImage.getHeight()*rate)/2;
		if(up) {
			ballX = width/2 - (int)(ballImage.getWidth()*rate)/2;
			ballY = 0;
		} else if(right) {
			ballX = width - (int)(ballImage.getWidth()*rate);
			ballY = height/2 - (int)(ballImage.getHeight()*rate)/2;
		} else if(down) {
			ballX = width/2 - (int)(ballImage.getWidth()*rate)/2;
			ballY = height - (int)(ballImage.getHeight()*rate);
		} else if(left) {
			ballX = 0;
			ballY = height/2 - (int)(ballImage.getHeight()*rate)/2;
		}
		g.drawRegion(ballImage, 0, 0, ballImage.getWidth(), ballImage.getHeight(), 0, px + ballX, py + ballY, (int)(ballImage.getWidth()*rate), (int)(ballImage.getHeight()*rate), 0);
	}
}
