/*
 * Parses the store's purchase JSON once into product id, order id and token. A missing productId
 * throws JSONException, while a missing order id or token becomes an empty string.
 */
package com.obleza.ww.android.capi.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A verified in-app purchase, read from the store's purchase JSON.
 */
public class Purchase
{
	private final String mSku;
	private final String mOrderId;
	private final String mToken;

	Purchase(String jsonPurchaseInfo) throws JSONException
	{
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		mSku = o.getString("productId");
		mOrderId = o.optString("orderId");
		mToken = o.optString("purchaseToken");
	}

	public String getSku()
	{
		return mSku;
	}

	public String getOrderId()
	{
		return mOrderId;
	}

	public String getToken()
	{
		return mToken;
	}
}
