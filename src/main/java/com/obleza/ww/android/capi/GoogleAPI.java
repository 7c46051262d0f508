/*
 * Connects the channel interface to Google Sign-In and to in-app billing through IabHelper.
 * InitAPI has to run first, because it stores the activity, builds the sign-in client and starts
 * the billing helper that the other methods use. Login and payment each start an activity for a
 * result, and handleAccount and handlePay take those results once the caller passes them in. A
 * finished purchase is consumed straight away. Each outcome goes back as a string map under
 * "GOOGLE_LOGIN" or "GOOGLE_PAY" through AndroidDirectCall, and onDestroy disposes of the helper.
 */
package com.obleza.ww.android.capi;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.obleza.ww.android.AndroidDirectCall;
import com.obleza.ww.android.Util.UIHelper;
import com.obleza.ww.android.capi.util.IabHelper;
import com.obleza.ww.android.capi.util.IabResult;
import com.obleza.ww.android.capi.util.Inventory;
import com.obleza.ww.android.capi.util.Purchase;
import com.obleza.ww.android.capi.util.SkuDetails;

import java.util.HashMap;

public class GoogleAPI  extends ChannelAPI
		implements IabHelper.QueryInventoryFinishedListener, IabHelper.OnIabPurchaseFinishedListener,
							IabHelper.OnConsumeFinishedListener
{
	//the constant
	public static final int RC_SIGN_IN = 1011;
	/**
	 * RC_SIGN_IN marks the sign-in activity that DoLogin starts, and GOOGLE_PAY_REQ_CODE marks the
	 * purchase flow that DoPay starts.
	 */
	public static final int GOOGLE_PAY_REQ_CODE = 1012;
	/**
	 * The public key in base64 form, handed to IabHelper when it is created.
	 */
	private static final String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAns1+uka5uucTMbMimNg7tMDINFS58ojrCsi3AonCklRrLoodTmKw1qhUEv78OY+DncDEyegC4NqSQt+rsP0EPqHEMyeMMpoi/LF1KAoiuHXnmP/FG+Ob7O3Kh+81qm7iuMnsr5VVlqE+dADQjQl3gacHsak21Os/kkOcmF2JWiPTIdfMxiIjy+cltzEZd1HME6//1/4MmcbRGlJtNWrFqViG6anCAagS8aJ+n832ZnodozLMCi2H2QuMFhwy3j9Y/NQMyRiYknXYUu/4CXSdoTqYWt11hKnlnooH/tWhEcS0LwD9wxosm26vMmqrcPH5GgzP8kyWDK/HaGyHzGK0KQIDAQAB";
	private static final String TAG = "Google API";

	/**
	 * Shared instance, created by the first GetInstnace call.
	 */
	private static GoogleAPI instance = null;
	//the activity
	private Activity bindedActivity = null;
	//Google sign-in client
	private GoogleSignInClient mGoogleSignInClient;
	// product ids, without the package prefix
	public String[] SKUIDS = {"45030486", "45030487",
			"45030488", "45030489",
			"45030490", "45030491",
			"45030492", "45030493",
			"45820012", "45820013",
			"45820014", "45030494",
			"45030495", "45030496",
			"45030497", "45030498",
			"45990036", "45990030",
			"45990031", "45990037",
			"45990032", "45990033",
			"45990034", "45990035"};

	//The in-app billing helper
	public IabHelper mHelper;

	/**
	 * Builds an instance whose activity, client and helper stay null until InitAPI runs on it.
	 */
	public static GoogleAPI GetInstnace()
	{
		Log.e("GoogleAPI", "GetInstance");
		if(instance == null)
		{
			Log.e("GoogleAPI", "instance inited");
			instance = new GoogleAPI();
		}
		return instance;
	}
	
	
	public boolean InitAPI(Activity act)
	{
		bindedActivity = act;
		// Configure Google Sign In
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
			.requestId()
			.requestEmail()
			.build();

	   // The options ask for the account id and email, which are the two values handleAccount
	   // reads and sends on.
	   mGoogleSignInClient = GoogleSignIn.getClient(bindedActivity, gso);

		//Init IAP of Google
		UIHelper.Log(TAG, "Creating IAB helper.");
		// startSetup runs asynchronously, so the helper may not be ready for queries or purchases
		// when InitAPI returns.
		mHelper = new IabHelper(act, base64EncodedPublicKey);
		mHelper.enableDebugLogging(true);

		UIHelper.Log(TAG, "Starting setup.");
		// The listener only logs. It returns early on a failed setup, or when onDestroy has
		// already set mHelper to null before setup finished.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				UIHelper.Log(TAG, "Setup finished.");

				if (!result.isSuccess()) {
					return;
				}
				// Have we been disposed of in the meantime? If so, quit.
				if (mHelper == null) return;

				UIHelper.Log(TAG, "Setup successful.");
			}
		});



		// Returns true whatever the setup outcome, because that outcome only reaches the listener
		// later.
		return true;
	}	

	/**
	 * Replaces SKUIDS with the caller's ids, which the inventory callback then checks. If another
	 * async helper operation is running, the exception is printed and no query happens.
	 */
	public void QueryInventory(String[] skuData)
	{
		SKUIDS = skuData;

		try
		{
			mHelper.queryInventoryAsync(this);
		}
		catch(IabHelper.IabAsyncInProgressException e)
		{		
			e.printStackTrace();
		}
	}

	//callbacks
	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inv)
	{
		SkuDetails details = inv.getSkuDetails("testfield.oneway.01");

		if(details != null)
			Log.v(TAG, details.getDescription());

		UIHelper.Log(TAG, "Query inventory finished.");
		// Is it a failure?

		if (result.isFailure())
		{
			UIHelper.Log(TAG, "Failed to query inventory: " + result);
			return;
		}
		UIHelper.Log(TAG, "Query inventory was successful.");

		// if we own one of the products, we should consume it immediately.
		for (int i = 0; i < SKUIDS.length; i++) {
			// Builds the full product id from the fixed prefix and the entry. For example, entry
			// "45030486" gives the prefix followed by "45030486".
			String skuID = "com.galratix.games.witchsweapon.google." + SKUIDS[i];
			Purchase purchase = inv.getPurchase(skuID);
			if (purchase != null)
			{
				UIHelper.Log(TAG, "We have "+ skuID +". Consuming it.");
				try
				{
					mHelper.consumeAsync(purchase, GoogleAPI.this);
				}
				catch (IabHelper.IabAsyncInProgressException e)
				{
					e.printStackTrace();
				}
				// Consumes only the first owned product it finds in SKUIDS order. The return ends
				// the loop, so a second owned product waits for a later query.
				return;
			}
		}
	}

	/**
	 * On failure, reports GOOGLE_PAY with succ "false" and the result message. On success, hands
	 * the purchase to consumeItem, which reports once the consume finishes.
	 */
	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase info)
	{
		UIHelper.Log(TAG, "onIabPurchaseFinished");
		if (mHelper == null) {
			UIHelper.Log(TAG, "IABHelper is NULL");
			return;
		}

		if (result.isFailure()) {
			UIHelper.Log(TAG, "Error purchasing: result="+result);
			google_pay_result(false, null, "Purchase Failure" + result.getMessage());
			return;
		}

		UIHelper.Log(TAG, "Item "+info.getSku()+ "_orderID="+info.getOrderId() + " purchased!");
		// the purchase is consumed right away, without verifying it
		consumeItem(info);
	}

	public void DoLogin() {
		UIHelper.Log(TAG, "DoLogin Called");

		if(mGoogleSignInClient == null) {
			UIHelper.Log(TAG, "Fatal Error Google SignInClient Failed");
		}

		// The sign-in activity is started under RC_SIGN_IN. Its result comes back through the
		// activity, not through this method.
		Intent signInIntent = mGoogleSignInClient.getSignInIntent();
		bindedActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
	}

	public void DoPay(String[] param)
	{
		UIHelper.Log(TAG, "DoPay Called");
		// Only the first element is used. It goes to the helper unchanged, with no prefix added as
		// the inventory query does.
		String skuId = param[0];
		try
		{
			UIHelper.Log(TAG, "launchPurchaseFlow skuID="+skuId);
			// Passes an empty developer payload, and this object as the listener so that
			// onIabPurchaseFinished receives the result.
			mHelper.launchPurchaseFlow(bindedActivity, skuId,
					GOOGLE_PAY_REQ_CODE, this, "");
		}
		catch (IabHelper.IabAsyncInProgressException e) {
			UIHelper.Log(TAG, "IabAsyncInProgressException");
			e.printStackTrace();
			//report the failure
			google_pay_result(false, null, e.toString());
			return;
		}
	}

	public void DoLogout()
	{
		UIHelper.Log(TAG, "DoLogout Called");
		if(mGoogleSignInClient == null) {
			Log.e("GoogleAPI", "Fatal Error Google SignInClient Failed");
		}

		// The Task that signOut returns is not waited on, and no message is sent for logout.
		mGoogleSignInClient.signOut();
	}

	/**
	 * getResult(ApiException.class) throws on a failed sign-in. Success sends the id and email, an
	 * ApiException sends its status code, and any other exception sends status -1.
	 */
	public void handleAccount(Task<GoogleSignInAccount> data)
	{
		Toast.makeText(bindedActivity, "handleAccount", Toast.LENGTH_SHORT).show();
		try {
			GoogleSignInAccount acc = data.getResult(ApiException.class);
			String id = acc.getId();
			String email = acc.getEmail();

			Toast.makeText(bindedActivity, "succ" + id + "_" + email, Toast.LENGTH_SHORT).show();

			google_signin_succ(id, email);
		} catch (ApiException e) {
			e.printStackTrace();

			google_signin_fail(e.getStatusCode());

			return;
		}
		catch(Exception e)
		{
			e.printStackTrace();

			google_signin_fail(-1);
		}
	}

	/**
	 * Returns false after onDestroy. Otherwise returns whatever the helper answers for this
	 * request.
	 */
	public boolean handlePay(int requestCode, int resultCode, Intent data)
	{
		if(mHelper == null) return false;

		return mHelper.handleActivityResult(requestCode,
				resultCode, data);
	}

	private void google_signin_succ(String id, String email)
	{
		// A success map holds "succ" = "true", "id" and "email".
		HashMap<String, String> msgMap = new HashMap<>();
		msgMap.put("succ", "true");
		msgMap.put("id", id);
		msgMap.put("email", email);
		AndroidDirectCall.SendMessageToUnity("GOOGLE_LOGIN", msgMap);
	}

	private void google_signin_fail(int extra)
	{
		HashMap<String, String> msgMap = new HashMap<>();
		msgMap.put("succ", "false");
		msgMap.put("status", String.valueOf(extra));
		AndroidDirectCall.SendMessageToUnity("GOOGLE_LOGIN", msgMap);
	}

	/**
	 * "succ" is always set as "true" or "false". "msg" is added only when extra is non-null, and
	 * "token" only when succ is true, even if purchaseToken is null.
	 */
	private void google_pay_result(boolean succ, String purchaseToken, String extra)
	{
		HashMap<String, String> msgMap = new HashMap<>();
		msgMap.put("succ", String.valueOf(succ));
		if(extra != null) {
			msgMap.put("msg", extra);
		}
		if(succ) {
			msgMap.put("token", purchaseToken);
		}
		AndroidDirectCall.SendMessageToUnity("GOOGLE_PAY", msgMap);
	}

	/**
	 * Listener for consumes started from the inventory query. It only logs and sends no message.
	 */
	@Override
	public void onConsumeFinished(Purchase purchase, IabResult result)
	{
		if (result.isSuccess())
		{
			UIHelper.Log(TAG,purchase.getSku() + "_orderID="+purchase.getOrderId() + " cosumed");
		}
		else
		{
			UIHelper.Log(TAG, purchase.getSku() + "_orderID=" + purchase.getOrderId()+" cosume failed");
		}
	}
	
	/**
	 * Consumes with its own listener so that the outcome reaches google_pay_result. Only the
	 * success branch sends the purchase token, with msg "succ". The failure branch and the
	 * exception path send no token.
	 */
	private void consumeItem(Purchase info)
	{
		UIHelper.Log(TAG, "ConsumingItem: " + info.getSku()+"_orderId="+info.getOrderId());
		try 
		{
			mHelper.consumeAsync(info, new IabHelper.OnConsumeFinishedListener() {	
				@Override
				public void onConsumeFinished(Purchase purchase, IabResult result)
				{
					if (result.isSuccess())
					{
						UIHelper.Log(TAG,"Item" + purchase.getSku()+ "_orderID="+info.getOrderId() + " consumed!");
						google_pay_result(true, info.getToken(), "succ");
					}
					else
					{
						UIHelper.Log(TAG, "Item" + purchase.getSku()+ "_orderID="+info.getOrderId()+" consume failed!");
						google_pay_result(true, null, "comsume failed" + result.getMessage());
					}	
				}
			});
		}
		catch (IabHelper.IabAsyncInProgressException e)
		{
			UIHelper.Log(TAG, "Item"+info.getOrderId()+" consume failed!" + e.toString());
			e.printStackTrace();
			google_pay_result(true, null, e.toString());
		}
	}

	/**
	 * Setting mHelper to null makes the setup listener, onIabPurchaseFinished and handlePay return
	 * early. If dispose throws, the exception is printed and the helper is still dropped.
	 */
	public void onDestroy()
	{
		UIHelper.Log(TAG, "Destroying helper.");
		
		if (mHelper != null)
		{
			try 
			{
				mHelper.dispose();
			} 
			catch (IabHelper.IabAsyncInProgressException e) 
			{
				e.printStackTrace();
			}
		}
		mHelper = null;
	}

}
