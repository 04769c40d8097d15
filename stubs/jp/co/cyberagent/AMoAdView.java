/*
 * Stand-in for AMoAd's SDK (jp.co.cyberagent): the ad view that layout main holds. There is no ad
 * network here, so each request fails; like the SDK, the view reports it later on its own
 * thread, not inside the request.
 */
package jp.co.cyberagent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AMoAdView extends View {
	private AdCallback callback;

	private final Runnable failure = new Runnable() {
		@Override
		public void run() {
			if (callback != null) {
				callback.didFailToReceiveAdWithError();
			}
		}
	};

	public AMoAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setContentSizeIdentifier(int identifier) {
	}

	public void setSid(String sid) {
	}

	public void setCallback(AdCallback callback) {
		this.callback = callback;
	}

	public void requestFreshAd() {
		post(failure);
	}

	public void startRotation() {
		requestFreshAd();
	}

	public void stopRotation() {
		removeCallbacks(failure);
	}
}
