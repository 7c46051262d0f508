// Stand-in for Google Play's billing service, which can't be had here: a store that owns nothing
// and sells nothing. getBuyIntent answers ITEM_UNAVAILABLE; only a test's own call to addOwned gives
// it an owned purchase (purchase JSON and its signature), which consumePurchase then takes back.
// Runs and tests bind it as the host would, with Robolectric's setComponentNameAndServiceForBindService.
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class StandInStore extends IInAppBillingService.Stub
{
	private static final int OK = 0;
	private static final int ITEM_UNAVAILABLE = 4;
	private static final int ITEM_NOT_OWNED = 8;

	private final ArrayList<String> ownedData = new ArrayList<String>();
	private final ArrayList<String> ownedSignatures = new ArrayList<String>();

	public synchronized void addOwned(String purchaseJson, String signature)
	{
		ownedData.add(purchaseJson);
		ownedSignatures.add(signature);
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type)
	{
		return OK;
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus)
	{
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", OK);
		// Empty whatever skus are asked for, where Play lists details of known products.
		answer.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
		return answer;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
	{
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", ITEM_UNAVAILABLE);
		return answer;
	}

	@Override
	public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
	{
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", OK);
		// Type and continuationToken are ignored and one page holds all.
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(ownedData));
		answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>(ownedSignatures));
		return answer;
	}

	@Override
	public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken)
	{
		for (int i = 0; i < ownedData.size(); i++)
		{
			if (purchaseToken.equals(field(ownedData.get(i), "purchaseToken")))
			{
				ownedData.remove(i);
				ownedSignatures.remove(i);
				return OK;
			}
		}
		return ITEM_NOT_OWNED;
	}

	private static String field(String json, String name)
	{
		try
		{
			return new JSONObject(json).optString(name);
		}
		catch (JSONException e)
		{
			return "";
		}
	}
}
