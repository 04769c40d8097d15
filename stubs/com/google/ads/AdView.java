/*
 * Stand-in for the AdMob SDK (com.google.ads): the banner view. There is no ad network here, so
 * every ad it loads fails, and it tells its listener so, as the SDK does when it has no network.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View implements Ad {
	private AdListener listener;

	public AdView(Activity activity, AdSize size, String publisherId) {
		super(activity);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null) {
			listener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NETWORK_ERROR);
		}
	}

	public void stopLoading() {
	}

	public void destroy() {
	}
}
