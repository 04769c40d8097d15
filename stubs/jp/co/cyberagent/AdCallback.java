/*
 * Stand-in for AMoAd's SDK (jp.co.cyberagent), which no registry here serves: what an AMoAdView
 * tells about its ads.
 */
package jp.co.cyberagent;

public interface AdCallback {
	void didReceiveAd();

	void didReceiveEmptyAd();

	void didFailToReceiveAdWithError();
}
