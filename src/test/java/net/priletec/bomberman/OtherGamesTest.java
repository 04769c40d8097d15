/*
 * Starts the game, picks the title's other games entry with two downs and a confirm, then builds
 * the activity from the intent the title started. The test checks that its web view loads the
 * other games address from the resources and that a back key press finishes it.
 */
package net.priletec.bomberman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The title's other games entry opens a page of the maker's games; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class OtherGamesTest {
	@Test
	public void theOtherGamesPageShowsTheMakersGamesAndBackCloses() throws Exception {
		GameHost host = new GameHost();
		host.press(GameHost.DOWN);
		host.press(GameHost.DOWN);
		host.press(GameHost.CONFIRM);
		// The title starts the page by an intent rather than a screen of its own, so the host
		// hands back the intent and the test builds the activity itself.
		Intent intent = host.startedActivity();
		assertEquals(GameIntroduceActivity.class.getName(), intent.getComponent().getClassName());

		GameIntroduceActivity page = Robolectric.buildActivity(GameIntroduceActivity.class, intent).setup().get();
		WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(page.getString(R.string.url_othergames), shadowOf(web).getLastLoadedUrl());

		assertFalse(page.isFinishing());
		// Back is sent as a down and an up, the full key press.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// The main looper is run until idle so that work it has queued runs before the finishing
		// check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page.isFinishing());
	}
}
