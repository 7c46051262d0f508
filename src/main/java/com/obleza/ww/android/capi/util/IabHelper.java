/*
 * Every operation is gated by startSetup: its service connection sets mSetupDone only when the
 * store reports in-app support. startAsync and flagEndAsync share mAsyncOperation, so a second
 * query, consume or purchase throws IabAsyncInProgressException while one runs. A purchase flow
 * records mRequestCode and mPurchaseListener, and the activity must forward its result to
 * handleActivityResult to end the flow. dispose undoes setup and is refused mid-operation.
 */
package com.obleza.ww.android.capi.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * Google Play in-app billing (API version 3, managed products): binds the store's billing service,
 * checks every purchase's signature (SHA1withRSA) against the app's public key, and runs queries and
 * consumption off the UI thread, answering on it. One async operation runs at a time; a purchase
 * flow lasts until its result reaches handleActivityResult.
 */
public class IabHelper
{
	/**
	 * This is the only code that IabResult treats as success.
	 */
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	/**
	 * The codes from here down are IabHelper's own failures, reported through IabResult in the
	 * same way as store response codes.
	 */
	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_VERIFICATION_FAILED = -1003;
	public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	public static final int IABHELPER_USER_CANCELLED = -1005;
	public static final int IABHELPER_NOT_SET_UP = -1006;
	public static final int IABHELPER_MISSING_TOKEN = -1007;

	/**
	 * The billing API version passed with every service call.
	 */
	private static final int API_VERSION = 3;
	private static final String ITEM_TYPE_INAPP = "inapp";
	private static final String RESPONSE_CODE = "RESPONSE_CODE";
	private static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
	private static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	private static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
	private static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
	private static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
	private static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
	private static final String TAG = "IabHelper";

	private final Context mContext;
	private final String mSignatureBase64;
	/**
	 * Main-looper handler on which runAsync delivers every operation's done callback.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mDebugLog;
	/**
	 * True only after the connected service reported in-app billing as supported. It is cleared on
	 * disconnect and on dispose.
	 */
	private boolean mSetupDone;
	private IInAppBillingService mService;
	private ServiceConnection mServiceConn;
	/**
	 * Name of the running async operation, or null. It is read and written under this object's
	 * lock in startAsync, flagEndAsync and dispose.
	 */
	private String mAsyncOperation;
	/**
	 * Request code and listener of the last purchase flow; handleActivityResult matches incoming
	 * results against them.
	 */
	private int mRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public interface OnIabSetupFinishedListener
	{
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener
	{
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener
	{
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener
	{
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public static class IabAsyncInProgressException extends Exception
	{
		public IabAsyncInProgressException(String message)
		{
			super(message);
		}
	}

	/** Work run off the UI thread, then its answer on the UI thread. */
	private interface Operation
	{
		/**
		 * Runs on a background thread.
		 */
		IabResult work();

		/**
		 * Runs on the main thread with work's result, or with the not-set-up result when the
		 * operation never started.
		 */
		void done(IabResult result);
	}

	public IabHelper(Context ctx, String base64PublicKey)
	{
		// The application context is kept, so the binding is not tied to the caller's activity.
		mContext = ctx.getApplicationContext();
		mSignatureBase64 = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable)
	{
		mDebugLog = enable;
	}

	/**
	 * Binds the billing service and checks that it supports in-app products.
	 */
	public void startSetup(final OnIabSetupFinishedListener listener)
	{
		mServiceConn = new ServiceConnection()
		{
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder)
			{
				// asInterface gives null for a null binder, which leaves the not-set-up result in
				// place.
				mService = IInAppBillingService.Stub.asInterface(binder);
				IabResult result = notSetUp();
				try
				{
					if (mService != null)
					{
						// A response of 0 means in-app products are supported for this package;
						// any other code fails setup.
						int response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
						result = new IabResult(response, "Billing support for in-app products.");
					}
				}
				catch (RemoteException e)
				{
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException during setup.");
				}
				mSetupDone = result.isSuccess();
				logDebug("Setup: " + result);
				listener.onIabSetupFinished(result);
			}

			@Override
			public void onServiceDisconnected(ComponentName name)
			{
				// A lost connection disables operations until startSetup succeeds again.
				mService = null;
				mSetupDone = false;
			}
		};
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// Setting the package makes the service intent explicit, which bindService requires on
		// newer Android versions.
		intent.setPackage("com.android.vending");
		// When bindService returns false, no connection will come. The listener gets the
		// not-set-up result at once, and no connection is kept to unbind.
		if (!mContext.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE))
		{
			mServiceConn = null;
			listener.onIabSetupFinished(notSetUp());
		}
	}

	/**
	 * Loads the owned purchases and those products' details. The listener always gets an inventory:
	 * an empty one when the query failed.
	 */
	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException
	{
		// The background thread fills the inventory; done reads it on the main thread only after
		// work has returned.
		final Inventory inv = new Inventory();
		runAsync("queryInventory", new Operation()
		{
			@Override
			public IabResult work()
			{
				return queryInventory(inv);
			}

			@Override
			public void done(IabResult result)
			{
				listener.onQueryInventoryFinished(result, result.isSuccess() ? inv : new Inventory());
			}
		});
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) throws IabAsyncInProgressException
	{
		runAsync("consume", new Operation()
		{
			@Override
			public IabResult work()
			{
				return consume(purchase);
			}

			@Override
			public void done(IabResult result)
			{
				listener.onConsumeFinished(purchase, result);
			}
		});
	}

	/**
	 * Starts the store's purchase screen for result; what it answers reaches the listener through
	 * handleActivityResult with the same request code.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
			String extraData) throws IabAsyncInProgressException
	{
		// False means setup is not done. An operation that is already running throws instead, so
		// neither case changes the purchase fields.
		if (!startAsync("launchPurchaseFlow"))
		{
			listener.onIabPurchaseFinished(notSetUp(), null);
			return;
		}
		mRequestCode = requestCode;
		mPurchaseListener = listener;
		IabResult failure;
		try
		{
			Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
			int response = getResponseCode(buyIntentBundle);
			if (response == BILLING_RESPONSE_RESULT_OK)
			{
				PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
				// On success the flow stays marked as running until handleActivityResult clears
				// it.
				act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
				return;
			}
			failure = new IabResult(response, "Unable to buy " + sku + ".");
		}
		catch (IntentSender.SendIntentException e)
		{
			failure = new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send the purchase intent.");
		}
		catch (RemoteException e)
		{
			failure = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while buying " + sku + ".");
		}
		// Every failure path clears the running mark, so later operations can start.
		flagEndAsync();
		listener.onIabPurchaseFinished(failure, null);
	}

	/**
	 * Reads the purchase screen's result. Returns false when the request code is not the purchase
	 * flow's.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A result is taken only after a purchase flow set a listener and before dispose cleared
		// it.
		if (requestCode != mRequestCode || mPurchaseListener == null)
			return false;
		// The mark is cleared before the listener runs, so the listener can start another
		// operation.
		flagEndAsync();
		IabResult result;
		Purchase purchase = null;
		// The checks run in order: cancellation, missing data, store error code, signature, then
		// JSON. The first check that fails sets the code.
		if (resultCode != Activity.RESULT_OK)
			result = new IabResult(IABHELPER_USER_CANCELLED, "Purchase cancelled.");
		else if (data == null)
			result = new IabResult(IABHELPER_BAD_RESPONSE, "No data in the purchase result.");
		else if (getResponseCode(data.getExtras()) != BILLING_RESPONSE_RESULT_OK)
			result = new IabResult(getResponseCode(data.getExtras()), "Purchase failed.");
		else
		{
			String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
			// Both strings must be present and the signature must verify against the app key; a
			// missing one fails verification.
			if (!verifyPurchase(purchaseData, data.getStringExtra(RESPONSE_INAPP_SIGNATURE)))
				result = new IabResult(IABHELPER_VERIFICATION_FAILED, "Purchase signature verification failed.");
			else
			{
				try
				{
					purchase = new Purchase(purchaseData);
					result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Purchase successful.");
				}
				catch (JSONException e)
				{
					result = new IabResult(IABHELPER_BAD_RESPONSE, "Bad purchase data.");
				}
			}
		}
		mPurchaseListener.onIabPurchaseFinished(result, purchase);
		return true;
	}

	/**
	 * Unbinds the billing service. Refused while an async operation runs.
	 */
	public void dispose() throws IabAsyncInProgressException
	{
		synchronized (this)
		{
			if (mAsyncOperation != null)
				throw new IabAsyncInProgressException("Can't dispose while " + mAsyncOperation + " is in progress.");
		}
		if (mServiceConn != null)
			mContext.unbindService(mServiceConn);
		mServiceConn = null;
		mService = null;
		mSetupDone = false;
		mPurchaseListener = null;
	}

	private void runAsync(String operation, final Operation op) throws IabAsyncInProgressException
	{
		// startAsync runs on the caller's thread, so a conflict throws to the caller. A not-set-up
		// result instead goes through the thread and reaches done on the main thread.
		final boolean ready = startAsync(operation);
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				final IabResult result = ready ? op.work() : notSetUp();
				mHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						// Only a started operation clears the mark, so a not-set-up result does
						// not end another operation that is running.
						if (ready)
							flagEndAsync();
						op.done(result);
					}
				});
			}
		}).start();
	}

	/**
	 * Marks the operation as running; false, and nothing marked, when setup has not succeeded.
	 */
	private synchronized boolean startAsync(String operation) throws IabAsyncInProgressException
	{
		if (!mSetupDone || mService == null)
			return false;
		if (mAsyncOperation != null)
			throw new IabAsyncInProgressException("Can't start " + operation + " while " + mAsyncOperation + " is in progress.");
		mAsyncOperation = operation;
		return true;
	}

	private synchronized void flagEndAsync()
	{
		mAsyncOperation = null;
	}

	private IabResult queryInventory(Inventory inv)
	{
		try
		{
			// Pages through owned purchases: each answer may carry a continuation token, and the
			// loop asks again with it until none is returned.
			String continuationToken = null;
			do
			{
				Bundle owned = mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, continuationToken);
				int response = getResponseCode(owned);
				if (response != BILLING_RESPONSE_RESULT_OK)
					return new IabResult(response, "Error querying owned items.");
				ArrayList<String> data = owned.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
				ArrayList<String> signatures = owned.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
				// Data and signatures are paired by index, so lists of unequal length are
				// rejected.
				if (data == null || signatures == null || data.size() != signatures.size())
					return new IabResult(IABHELPER_BAD_RESPONSE, "Bad owned items response.");
				for (int i = 0; i < data.size(); i++)
				{
					// One bad signature fails the whole query, and done then hands out an empty
					// inventory instead of the partial one.
					if (!verifyPurchase(data.get(i), signatures.get(i)))
						return new IabResult(IABHELPER_VERIFICATION_FAILED, "Owned item signature verification failed.");
					Purchase purchase = new Purchase(data.get(i));
					// Purchases are keyed by product id, so a later purchase with the same id
					// replaces an earlier one.
					inv.mPurchaseMap.put(purchase.getSku(), purchase);
				}
				continuationToken = owned.getString(INAPP_CONTINUATION_TOKEN);
			}
			while (!TextUtils.isEmpty(continuationToken));

			// Details are requested only for owned products; with none owned, no request is made
			// and the details map stays empty.
			if (!inv.mPurchaseMap.isEmpty())
			{
				Bundle query = new Bundle();
				query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(inv.mPurchaseMap.keySet()));
				Bundle details = mService.getSkuDetails(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, query);
				int response = getResponseCode(details);
				if (response != BILLING_RESPONSE_RESULT_OK)
					return new IabResult(response, "Error querying product details.");
				ArrayList<String> list = details.getStringArrayList("DETAILS_LIST");
				if (list == null)
					return new IabResult(IABHELPER_BAD_RESPONSE, "Bad product details response.");
				for (String json : list)
				{
					SkuDetails skuDetails = new SkuDetails(json);
					inv.mSkuMap.put(skuDetails.mSku, skuDetails);
				}
			}
			return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory query successful.");
		}
		catch (RemoteException e)
		{
			return new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while querying the inventory.");
		}
		catch (JSONException e)
		{
			return new IabResult(IABHELPER_BAD_RESPONSE, "Bad JSON in the inventory.");
		}
	}

	private IabResult consume(Purchase purchase)
	{
		// An empty or missing token fails before any service call.
		if (TextUtils.isEmpty(purchase.getToken()))
			return new IabResult(IABHELPER_MISSING_TOKEN, "No purchase token for " + purchase.getSku() + ".");
		try
		{
			int response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.getToken());
			// The store's code is passed through unchanged; 0 means the purchase was consumed.
			return new IabResult(response, "Consuming " + purchase.getSku() + ".");
		}
		catch (RemoteException e)
		{
			return new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while consuming " + purchase.getSku() + ".");
		}
	}

	private boolean verifyPurchase(String signedData, String signature)
	{
		if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature))
			return false;
		try
		{
			Signature verifier = Signature.getInstance("SHA1withRSA");
			// The key is decoded on every check. A malformed Base64 key throws
			// IllegalArgumentException, which is caught below as a failed check.
			verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT))));
			verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
			return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
		}
		catch (GeneralSecurityException | IllegalArgumentException e)
		{
			logDebug("Signature check failed: " + e);
			return false;
		}
	}

	private static int getResponseCode(Bundle bundle)
	{
		// A bundle without RESPONSE_CODE counts as success. For example, a null bundle gives 0, an
		// Integer 7 gives 7, and a String value gives IABHELPER_BAD_RESPONSE.
		Object code = bundle == null ? null : bundle.get(RESPONSE_CODE);
		if (code == null)
			return BILLING_RESPONSE_RESULT_OK;
		return code instanceof Number ? ((Number) code).intValue() : IABHELPER_BAD_RESPONSE;
	}

	private static IabResult notSetUp()
	{
		return new IabResult(IABHELPER_NOT_SET_UP, "In-app billing is not set up.");
	}

	private void logDebug(String msg)
	{
		if (mDebugLog)
			Log.d(TAG, msg);
	}
}
