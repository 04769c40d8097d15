/*
 * Stand-in for the store's billing service (the Market's in-app billing), an outside service that
 * is not rebuilt here. There is no store to pay, so every purchase answers unpaid.
 */
package com.android.vending.billing;

public class MarketBillingService {
	/**
	 * Only test code sets this, to play a store that confirms the purchase.
	 */
	public static boolean paid = false;

	/**
	 * Asks the store to buy the item; true when the store confirms that it was paid.
	 */
	public static boolean requestPurchase(String productId) {
		return paid;
	}
}
