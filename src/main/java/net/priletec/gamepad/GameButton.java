/*
 * A rectangular touch button tied to one pad index. onMouseDown presses that index on the GamePad
 * singleton and sets isPushing; onMouseUp releases it only while isPushing is set. contains is the
 * hit test and draw paints the pressed or released look. Each of onMouseDown, contains and draw
 * treats a hidden button as absent, and the first two also ignore a disabled one.
 */
package net.priletec.gamepad;

import net.priletec.draw.GDrawContext;
import net.priletec.draw.GImage;

public class GameButton {
	public int px;
	public int py;
	public int width;
	public int height;
	/**
	 * Set by down and cleared by up; up and draw read it.
	 */
	public boolean isPushing;	//タッチ中?
    GImage buttonImage;		// ボタン画像
    
    private boolean visible = true;
    private boolean enable = true;
    
    int padIndex;	//ボタンインデックス（ゲームが自由にふってよい
	
	public GameButton(int px, int py, int width, int height, int padIndex) {
		this.setRect(px, py, width, height);
		this.padIndex = padIndex;
	}
	
	public void setVisible(boolean v) {
		visible = v;
	}
		
	public void setEnable(boolean e) {
		enable = e;
	}
	
	public void setPadIndex(int padIndex) {
		this.padIndex = padIndex;
	}
	
	public void setRect(int px, int py, int width, int height) {
		this.px = px;
		this.py = py;
		this.width = width;
		this.height = height;		
	}
	
	public void setPos(int px, int py) {
		this.px = px;
		this.py = py;
	}
	
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
	
	public void setButtonImage(GImage image) {
		this.buttonImage = image;
	}
	
	public void onMouseDown(int x, int y) {
		if(!enable || !visible)
			return;
		// Uses the singleton without a null check, so GamePad.create must have run before a press
		// reaches here.
		GamePad.instance().downButton(padIndex);
		isPushing = true;
	}
	
	public void onMouseMove(int x, int y) {
	}
	
	/**
	 * Releases a press even if the button was hidden or disabled while held.
	 */
	public void onMouseUp(int x, int y) {
		if(!isPushing)
			return;	
		GamePad.instance().upButton(padIndex);
		isPushing = false;
	}
	
	public boolean contains(int x, int y) {
		if(!enable || !visible)
			return false;	
		// Bounds are strict, so edge pixels miss: px 10 with width 50 accepts x from 11 to 59.
		return this.px < x && x < this.px + this.width && this.py < y && y < this.py + this.height; 
	}
	
	public void draw(GDrawContext g) {
		if(!visible) return;
		// Draws at 70% of the size, centred: a width of 100 gives ww 30, drawing 70 wide from px +
		// 15.
		int ww = (int)(width * 0.3);
		int hh = (int)(height * 0.3);
		int px = this.px + ww/2;
		int py = this.py + hh/2;
		int width = this.width - ww;
		int height = this.height - hh;
		if(buttonImage != null){
			if(isPushing) {
				g.setColorWithAlpha(128, 128, 128, 160);
			} else {
				g.setColorWithAlpha(255, 255, 255, 160);
			}
			// Draws the top-left 64 by 64 region of the image into the inset rectangle, with a
			// darker tint while pushed.
			g.drawRegion(buttonImage, 0, 0, 64, 64, 0, px, py, width, height, 0);
		} else {
			if(isPushing) {
				g.setColorWithAlpha(112, 112, 112, 160);
			} else {
				g.setColorWithAlpha(144,192,192,160);
			}
			g.fillRect(px, py, width, height);
		}
	}
}
