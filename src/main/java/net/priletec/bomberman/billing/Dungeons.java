package net.priletec.bomberman.billing;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.vending.billing.MarketBillingService;

import net.priletec.bomberman.GameFlagManager;
import net.priletec.bomberman.R;

/**
 * The shop, opened from the title's shop entry. Each item for sale stands behind a game flag: a
 * purchase the store confirms sets it, and the items whose flag is set are listed as owned.
 */
public class Dungeons extends Activity {
	// Index i of these arrays describes one item: its product id, its name and its flag.
	static final String[] PRODUCT_IDS = { "test_sakuya_stage", "test_sakuya_character" };
	static final int[] ITEM_NAMES = { R.string.test_sakuya_stage, R.string.test_sakuya_character };
	static final String[] ITEM_FLAGS = { "enableSakuyaStage", "clearSakuya" };

	Spinner itemChoices;
	TextView ownedItems;
	TextView log;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.billing_main);
		GameFlagManager.create(this);

		String[] names = new String[ITEM_NAMES.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = getString(ITEM_NAMES[i]);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, names);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		itemChoices = (Spinner) findViewById(R.id.item_choices);
		itemChoices.setAdapter(adapter);
		ownedItems = (TextView) findViewById(R.id.owned_items);
		log = (TextView) findViewById(R.id.log);

		findViewById(R.id.buy_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buy(itemChoices.getSelectedItemPosition());
			}
		});
		showOwnedItems();
	}

	private void buy(int item) {
		if (MarketBillingService.requestPurchase(PRODUCT_IDS[item])) {
			GameFlagManager.instance().setFlag(ITEM_FLAGS[item], true);
			showOwnedItems();
		} else {
			log.setText(getString(ITEM_NAMES[item]) + " was not bought.");
		}
	}

	private void showOwnedItems() {
		StringBuilder owned = new StringBuilder();
		for (int i = 0; i < ITEM_FLAGS.length; i++) {
			if (GameFlagManager.instance().getFlag(ITEM_FLAGS[i])) {
				owned.append(getString(ITEM_NAMES[i])).append('\n');
			}
		}
		ownedItems.setText(owned.toString().trim());
	}
}
