/*
 * Shows one on-screen game button in a custom View and forwards touches to it. Each position is
 * made relative to the button's corner, and the view redraws after every event.
 */
package net.priletec.gamelib;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import net.priletec.draw.CVDrawContext;
import net.priletec.gamepad.GameButton;

public class ButtonPadView extends View {
	GameButton button;
	/**
	 * Set on any press, even outside the button, so later moves and the release are forwarded
	 * wherever they land.
	 */
	boolean touchDown = false;

	public ButtonPadView(Context context) {
		super(context);
		init();
	}

	public ButtonPadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ButtonPadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		button = new GameButton(10, 200, 80, 80, 4);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		CVDrawContext g = new CVDrawContext(canvas);
		button.draw(g);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			if (button.contains(x, y)) {
				// Subtracting px and py gives button-local coordinates: with px 10 and py 200, a
				// tap at (50, 240) reaches the button as (40, 40).
				button.onMouseDown(x - button.px, y - button.py);
			}
			touchDown = true;
			break;
		case MotionEvent.ACTION_UP:
			if (touchDown) {
				button.onMouseUp(x - button.px, y - button.py);
				touchDown = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchDown) {
				button.onMouseMove(x - button.px, y - button.py);
			}
			break;
		}
		invalidate();
		// Returning true keeps this view receiving the rest of the gesture after ACTION_DOWN.
		return true;
	}
}
