/*
 * Parses product JSON: productId is required, and JSONException is thrown without it. The
 * description defaults to empty, and mSku is package-visible so IabHelper can key Inventory by it.
 */
package com.obleza.ww.android.capi.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's details, read from the store's JSON.
 */
public class SkuDetails
{
	final String mSku;
	private final String mDescription;

	SkuDetails(String json) throws JSONException
	{
		JSONObject o = new JSONObject(json);
		mSku = o.getString("productId");
		mDescription = o.optString("description");
	}

	public String getDescription()
	{
		return mDescription;
	}
}
