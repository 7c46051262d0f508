package com.obleza.ww.android.capi.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The owned purchases and product details that a query found, by product id.
 */
public class Inventory
{
	/**
	 * Both maps are filled from within this package. Both getters return null for a product id the
	 * query did not find.
	 */
	final Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
	final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	public SkuDetails getSkuDetails(String sku)
	{
		return mSkuMap.get(sku);
	}

	public Purchase getPurchase(String sku)
	{
		return mPurchaseMap.get(sku);
	}
}
