package net.priletec.bomberman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.ads.AdView;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ads above the game: a network ad chosen by the locale (AdMob, or AMoAd for ja_JP), which
 * fails here as it does without a network, and then the in-house ad: one of two images, each
 * opening its game's store page. Stages hide them.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertiseTest {
	@Test
	public void theInHouseAdShowsWhenAdMobFailsAndOpensItsStorePage() throws Exception {
		GameHost host = new GameHost();
		AdView adMob = adMob(host);
		assertTrue("AdMob was asked", adMob != null);
		assertEquals(View.GONE, adMob.getVisibility());
		ImageView inHouse = inHouse(host);
		assertEquals(View.VISIBLE, inHouse.getVisibility());

		inHouse.performClick();
		Intent store = host.startedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(storePage(inHouse), store.getData().toString());

		// With no store application nothing opens.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		inHouse.performClick();
		assertNull(host.startedActivity());
	}

	@Test
	public void inJapanAMoAdIsAskedAndOnItsFailureTheInHouseAdShows() throws Exception {
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.JAPAN);
		try {
			GameHost host = new GameHost();
			assertNull("AdMob not asked", adMob(host));
			assertEquals(View.GONE, host.activity.findViewById(R.id.adview).getVisibility());
			assertEquals(View.VISIBLE, inHouse(host).getVisibility());
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void eachInHouseImageOpensItsOwnGamesStorePage() throws Exception {
		GameHost host = new GameHost();
		Set<String> pages = new HashSet<String>();
		// The image is drawn at random at each start of the ads.
		for (int i = 0; i < 100 && pages.size() < 2; i++) {
			Advertise.creteAdvertise(host.activity);
			ImageView inHouse = inHouse(host);
			inHouse.performClick();
			assertEquals(storePage(inHouse), host.startedActivity().getData().toString());
			pages.add(storePage(inHouse));
		}
		assertEquals(2, pages.size());
	}

	/** Paused and resumed in a stage the ads stay hidden; after the stage, they come and go with the game. */
	@Test
	public void aStageHidesTheAdsUntilItEnds() throws Exception {
		StoryTest.resumeAt("stagefiles/easy_story", 3);
		GameHost.preferences().edit().putInt("stage", 0).commit();
		GameHost host = new GameHost();
		View inHouse = inHouse(host);
		GameHost.answer(DialogInterface.BUTTON_POSITIVE);
		host.frames(1);
		host.press(GameHost.CONFIRM);
		BombgameContent stage = host.until(BombgameContent.class, 5);
		host.frames(1);
		assertEquals(View.GONE, inHouse.getVisibility());
		host.controller.pause();
		host.controller.resume();
		host.frames(1);
		assertEquals(View.GONE, inHouse.getVisibility());

		// The enemies are gone: the stage is cleared (how, is the stage's own part).
		stage.mGameManager.mCharacterMap.keySet().retainAll(Collections.singleton(5));
		host.until(StoryManagerContent.class, 5);
		host.frames(1);
		assertTrue(host.orders().contains("stageEnd"));
		assertEquals(View.VISIBLE, inHouse.getVisibility());
		host.controller.pause();
		assertEquals(View.GONE, inHouse.getVisibility());
		host.controller.resume();
		assertEquals(View.VISIBLE, inHouse.getVisibility());
	}

	static ImageView inHouse(GameHost host) {
		return (ImageView) host.activity.findViewById(R.id.imageAdView);
	}

	/** The AdMob view, which the ads add to the main layout when they ask AdMob. */
	static AdView adMob(GameHost host) {
		ViewGroup main = (ViewGroup) host.activity.findViewById(R.id.mainview);
		for (int i = 0; i < main.getChildCount(); i++) {
			if (main.getChildAt(i) instanceof AdView) {
				return (AdView) main.getChildAt(i);
			}
		}
		return null;
	}

	/** The store page of the game that the image shown advertises. */
	static String storePage(ImageView inHouse) {
		int image = shadowOf(inHouse.getDrawable()).getCreatedFromResId();
		if (image == R.drawable.sidesheepviewer_ad) {
			return "market://details?id=net.priletec.sidesheepviewer";
		}
		assertEquals("one of the two in-house images", R.drawable.roamingsheepgirl_ad, image);
		return "market://details?id=net.priletec.barragefiregame";
	}
}
