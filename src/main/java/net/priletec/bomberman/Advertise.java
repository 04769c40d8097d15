/*
 * Shows one banner ad in the activity and keeps a static mode that start, stop and destroy branch
 * on. creteAdvertise must run first: it finds the views, sets up the activity's own image ad with
 * a randomly chosen picture and store link, then picks the AdView network outside the Japan locale
 * or AMoAdView inside it. When a network reports failure, its callback switches mode to 2, so
 * later start and stop only show or hide the own image ad. All state is static, so the class
 * serves one activity at a time.
 */
package net.priletec.bomberman;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Locale;

import jp.co.cyberagent.AMoAdView;
import jp.co.cyberagent.AdCallback;

public class Advertise {
	static private AdView adView = null;
	static private ImageView adSheepView = null;
	static private AMoAdView amoadView;
	static private Uri getMarketUri(String packName) {
		Uri uri = Uri.parse("market://details?id=" + packName);
		return uri;
	}
	/**
	 * 0 means AdView, 1 means AMoAdView, and 2 means only the own image ad; it starts at 0, so
	 * calling start before creteAdvertise uses a null adView.
	 */
	static int mode = 0;
	
	/**
	 * The own image ad is wired up in both network modes because the failure and empty-ad
	 * callbacks reveal it later.
	 */
	static void creteAdvertise( final Activity activity ) {
		adSheepView = (ImageView) activity.findViewById(R.id.imageAdView);
		amoadView = (AMoAdView) activity.findViewById(R.id.adview);
		
		// 自社広告（ランダムに選択）
		if (Math.random() < 0.5) {
			adSheepView.setImageResource(R.drawable.sidesheepviewer_ad);
			adSheepView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_VIEW, getMarketUri("net.priletec.sidesheepviewer"));
					try {
						// A device with no app that handles the store link throws here; the error
						// is only printed and the tap does nothing.
						activity.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			adSheepView.setImageResource(R.drawable.roamingsheepgirl_ad);
			adSheepView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_VIEW, getMarketUri("net.priletec.barragefiregame"));
					try {
						activity.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
			});
		}
		Locale locale = Locale.getDefault();
		// Only the exact Japan locale, language plus country, selects AMoAdView; Japanese with any
		// other country still gets AdView.
		if (!Locale.JAPAN.equals(locale)) {
			mode = 0 ;			// AdMob
			createAdMob(activity);
		} else {
			mode = 1 ;			// AMoAd
			createAMoAd(activity);
		}
	}
	
	/**
	 * Each call makes only the view for the current mode visible, so after a failure has set mode
	 * 2 the network view is left hidden.
	 */
	static void start(Activity activity) {
		if(mode == 0) {
			adView.setVisibility(View.VISIBLE);
			adView.loadAd(new AdRequest());
		} else if(mode == 1) {
			amoadView.setVisibility(View.VISIBLE);
			amoadView.startRotation();
		}  else {
			adSheepView.setVisibility(View.VISIBLE);
		}
	}
	
	static void stop(Activity activity) {
		if(mode == 0) {
			adView.setVisibility(View.GONE);
			adView.stopLoading();
		} else if(mode == 1) {
			amoadView.setVisibility(View.GONE);
			amoadView.stopRotation();
		} else {
			adSheepView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Only AdView is released; mode 1 and mode 2 do nothing here.
	 */
	static void destroy(Activity activity) {
		if(mode == 0) {
			adView.destroy();
		}
	}

	
	
	private static void createAdMob ( final Activity activity) {
		// Create the adView
		FrameLayout mainLayout = (FrameLayout) activity.findViewById(R.id.mainview);
		adView = new AdView(activity, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		adView.setAdListener(new AdListener() {
		    @Override
			public void onReceiveAd (final Ad ad) {}
		    @Override
			public void onFailedToReceiveAd(final Ad ad, final AdRequest.ErrorCode error) {
		    	// Switching to mode 2 makes later start and stop toggle the own image ad instead
		    	// of requesting again.
		    	mode = 2;
				adSheepView.setVisibility(View.VISIBLE);
				adView.setVisibility(View.GONE);
			}
		    @Override
			public void onPresentScreen (final Ad ad) {}
		    @Override
			public void onDismissScreen (final Ad ad) {}
		    @Override
			public void onLeaveApplication(final Ad ad) {}

		});
		// The AdView is created in code and added on top of the main layout, unlike AMoAdView,
		// which is taken from the layout.
		mainLayout.addView(adView);
		adView.loadAd(new AdRequest());
	}
	
	private static void createAMoAd (final Activity activity) {
		amoadView.setContentSizeIdentifier(0);
		amoadView.setVisibility(View.VISIBLE);
		amoadView.setSid("YOUR_AMOAD_SID");
		amoadView.requestFreshAd();
		// The callback is set after requestFreshAd, so it only sees results that arrive after this
		// line; an empty ad shows the own image but keeps mode 1, so rotation goes on.
		amoadView.setCallback(new AdCallback() {
			@Override
			public void didReceiveEmptyAd() {
				adSheepView.setVisibility(View.VISIBLE);
			}
			@Override
			public void didReceiveAd() {
				adSheepView.setVisibility(View.GONE);	// 広告表示時に自社広告を消す
			}
			@Override
			public void didFailToReceiveAdWithError() {
				amoadView.setVisibility(View.GONE);
				adSheepView.setVisibility(View.VISIBLE);
				mode = 2;
			}
		});
	}

}
