/*
 * Hosts an on-screen cross key in a custom View, drawing it on each redraw and passing presses,
 * moves and releases to it in coordinates relative to the key's corner.
 */
package net.priletec.gamelib;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import net.priletec.draw.CVDrawContext;
import net.priletec.gamepad.CrossKey;
import net.priletec.gamepad.GamePad;

public class CrossKeyPadView extends View {
	CrossKey crossKey;
	boolean touchDown = false;

	public CrossKeyPadView(Context context) {
		super(context);
		init();
	}

	public CrossKeyPadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CrossKeyPadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		crossKey = new CrossKey(5, 180, 200, 200);
		GamePad.create();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		CVDrawContext g = new CVDrawContext(canvas);
		crossKey.draw(g);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			if (crossKey.contains(x, y)) {
				crossKey.onMouseDown(x - crossKey.px, y - crossKey.py);
			}
			// As in the button view, the flag is set even for a press outside the key, so the
			// moves and the release that follow are still forwarded.
			touchDown = true;
			break;
		case MotionEvent.ACTION_UP:
			if (touchDown) {
				crossKey.onMouseUp(x - crossKey.px, y - crossKey.py);
				touchDown = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchDown) {
				crossKey.onMouseMove(x - crossKey.px, y - crossKey.py);
			}
			break;
		}
		// Redraws after every event, including actions that match no case, so the drawing reflects
		// the latest input.
		invalidate();
		// Returning true keeps the gesture's later events coming to this view.
		return true;
	}
}
