package net.priletec.bomberman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.vending.billing.MarketBillingService;

import net.priletec.bomberman.billing.Dungeons;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The shop, from the title's last entry: two items for sale through the store (a stand-in that
 * answers unpaid unless a test says otherwise); an item bought is owned and opens its part of
 * the game.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	@After
	public void unpaid() {
		MarketBillingService.paid = false;
	}

	@Test
	public void theShopOffersBothItemsAndAnUnpaidOneIsNotBought() throws Exception {
		GameHost host = new GameHost();
		Activity shop = openShop(host);
		Spinner items = (Spinner) shop.findViewById(R.id.item_choices);
		assertEquals(2, items.getCount());
		assertEquals(shop.getString(R.string.test_sakuya_stage), items.getItemAtPosition(0));
		assertEquals(shop.getString(R.string.test_sakuya_character), items.getItemAtPosition(1));
		assertEquals("", text(shop, R.id.owned_items));

		shop.findViewById(R.id.buy_button).performClick();
		assertEquals(shop.getString(R.string.test_sakuya_stage) + " was not bought.", text(shop, R.id.log));
		assertEquals("", text(shop, R.id.owned_items));
		assertFalse(GameHost.preferences().getBoolean("enableSakuyaStage", false));
	}

	@Test
	public void aPaidStageIsOwnedAndItsBossStageCanBeChosen() throws Exception {
		MarketBillingService.paid = true;
		GameHost host = new GameHost();
		Activity shop = openShop(host);
		shop.findViewById(R.id.buy_button).performClick();
		String stage = shop.getString(R.string.test_sakuya_stage);
		assertEquals(stage, text(shop, R.id.owned_items));
		assertEquals("owned when the shop opens again", stage, text(openShop(host), R.id.owned_items));

		host.press(GameHost.DOWN); // back to story, from the shop entry
		host.press(GameHost.CONFIRM);
		host.until(CharacterSelectContent.class, 5);
		host.press(GameHost.CONFIRM);
		host.until(StageSelectContent.class, 5);
		host.press(GameHost.DOWN);
		host.press(GameHost.CONFIRM);
		BossStageSelectContent bosses = host.until(BossStageSelectContent.class, 5);
		host.frames(1);
		host.press(GameHost.DOWN);
		assertEquals("Sakuya's stage", 1, bosses.selectItem);
	}

	/** The title's shop entry (up from story wraps to it), and the shop that it starts. */
	static Activity openShop(GameHost host) {
		TitleContent title = (TitleContent) host.top();
		if (title.selectItem != 3) {
			host.press(GameHost.UP);
		}
		host.press(GameHost.CONFIRM);
		Intent intent = host.startedActivity();
		assertEquals(Dungeons.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(Dungeons.class, intent).setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
