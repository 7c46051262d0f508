package com.obleza.ww.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.android.vending.billing.StandInStore;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.obleza.ww.android.capi.GoogleAPI;
import com.obleza.ww.android.capi.util.IabHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

/**
 * Google sign-in and in-app billing through the bridge and the game's activity, with the stand-in
 * store bound as the billing service.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleAPITest
{
	/**
	 * Every pay asks for this product, and the purchases built in these tests carry it as
	 * productId.
	 */
	private static final String SKU = "com.galratix.games.witchsweapon.google.45030486";

	private final StandInStore store = new StandInStore();
	private LingGameActivity game;
	private KeyPair key;

	@Before
	public void startGame()
	{
		// Registered before the game starts, so any billing binding made while it starts reaches
		// this store.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", "StandInStore"), store);
		game = TestGame.start();
	}

	@Test
	public void signInResultReachesUnityAndSignOutForgetsIt() throws Exception
	{
		AndroidDirectCall.DoGoogleLogin();
		ShadowActivity.IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(GoogleSignInClient.ACTION_SIGN_IN, signIn.intent.getAction());
		assertEquals(GoogleAPI.RC_SIGN_IN, signIn.requestCode);
		// GoogleSignIn reads the chosen account from these two extras.
		shadowOf(game).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent()
				.putExtra(GoogleSignInAccount.EXTRA_ID, "42").putExtra(GoogleSignInAccount.EXTRA_EMAIL, "a@b.c"));
		JSONObject msg = TestGame.waitForUnity("GOOGLE_LOGIN");
		assertEquals("true", msg.getString("succ"));
		assertEquals("42", msg.getString("id"));
		assertEquals("a@b.c", msg.getString("email"));

		AndroidDirectCall.DoGoogleLogout();
		// signOut logs the id it still held, so "42" shows the login result was kept until logout.
		assertEquals("signed out 42", ShadowLog.getLogsForTag("GoogleSignIn").get(0).msg);
	}

	@Test
	public void cancelledSignInSendsItsStatus() throws Exception
	{
		AndroidDirectCall.DoGoogleLogin();
		// No data means no EXTRA_ID, so the sign-in task fails with SIGN_IN_CANCELLED (12501).
		shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		JSONObject msg = TestGame.waitForUnity("GOOGLE_LOGIN");
		assertEquals("false", msg.getString("succ"));
		assertEquals(String.valueOf(GoogleSignIn.SIGN_IN_CANCELLED), msg.getString("status"));
	}

	@Test
	public void theStoreSellsNothing() throws Exception
	{
		// getBuyIntent answers ITEM_UNAVAILABLE (4), so the pay fails before any purchase screen.
		AndroidDirectCall.DoGooglePay(SKU);
		JSONObject msg = TestGame.waitForUnity("GOOGLE_PAY");
		assertEquals("false", msg.getString("succ"));
		assertTrue(msg.getString("msg").startsWith("Purchase Failure"));
	}

	@Test
	public void verifiedPurchaseIsConsumedAndReported() throws Exception
	{
		useTestKey();
		String purchase = purchaseJson(SKU, "tok1");
		// Owned, so consuming tok1 answers OK; a token the store doesn't hold gives ITEM_NOT_OWNED
		// (8).
		store.addOwned(purchase, sign(purchase, key));
		purchaseScreenAnswers(purchase, key);
		JSONObject msg = TestGame.waitForUnity("GOOGLE_PAY");
		assertEquals("true", msg.getString("succ"));
		assertEquals("tok1", msg.getString("token"));
	}

	@Test
	public void badSignatureIsNoPurchase() throws Exception
	{
		useTestKey();
		// Signed with a second fresh key, so the signature cannot match the helper's public key.
		purchaseScreenAnswers(purchaseJson(SKU, "tok1"), KeyPairGenerator.getInstance("RSA").generateKeyPair());
		JSONObject msg = TestGame.waitForUnity("GOOGLE_PAY");
		assertEquals("false", msg.getString("succ"));
		assertTrue(msg.getString("msg").contains("verification failed"));
	}

	@Test
	public void inventoryQueryConsumesAnOwnedProduct() throws Exception
	{
		useTestKey();
		String purchase = purchaseJson("com.galratix.games.witchsweapon.google.id2", "tok2");
		store.addOwned(purchase, sign(purchase, key));
		AndroidDirectCall.DoGoogleInvQuery("id1,id2");
		// An empty purchase list means the query consumed the id2 purchase.
		TestGame.waitFor(() -> store.getPurchases(3, "", "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST").isEmpty());
	}

	@Test
	public void oneAsyncOperationAtATime() throws Exception
	{
		IabHelper helper = GoogleAPI.GetInstnace().mHelper;
		// Still running when the next line starts, so the second query must be refused.
		helper.queryInventoryAsync(GoogleAPI.GetInstnace());
		try
		{
			helper.queryInventoryAsync(GoogleAPI.GetInstnace());
			fail("a second query ran while the first did");
		}
		catch (IabHelper.IabAsyncInProgressException expected)
		{
		}
		// Lets the first query end before the test does.
		TestGame.waitFor(() -> ShadowLog.getLogsForTag("Google API").stream().anyMatch(l -> l.msg.equals("Query inventory was successful.")));
	}

	@Test
	public void destroyingTheGameUnbindsTheStore()
	{
		TestGame.controller.pause().stop().destroy();
		assertNull(GoogleAPI.GetInstnace().mHelper);
		// Exactly one connection was unbound: the store binding.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
	}

	/** Test set-up: the game's helper, bound to the stand-in store, checking with the test's own key. */
	private void useTestKey() throws Exception
	{
		key = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		// The helper checks signatures against this key, sent as Base64 of its X.509 encoding.
		IabHelper helper = new IabHelper(game, Base64.getEncoder().encodeToString(key.getPublic().getEncoded()));
		helper.startSetup(result -> assertTrue(result.isSuccess()));
		// The setup callback, and so its assertion, runs only when the main looper runs.
		TestGame.idle();
		// Replaces the game's helper, so pays and queries check with the test key from here on.
		GoogleAPI.GetInstnace().mHelper = helper;
	}

	private static String purchaseJson(String sku, String token) throws Exception
	{
		return new JSONObject().put("orderId", "GPA.1").put("productId", sku).put("purchaseToken", token).toString();
	}

	private static String sign(String data, KeyPair key) throws Exception
	{
		// SHA1withRSA over the UTF-8 bytes, Base64-encoded, is the form in which Play signs
		// purchase data.
		Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(key.getPrivate());
		signer.update(data.getBytes("UTF-8"));
		return Base64.getEncoder().encodeToString(signer.sign());
	}

	/**
	 * Starts a pay, which the stand-in store refuses, then hands the game the purchase screen's
	 * result: the purchase, signed with the signer's key.
	 */
	private void purchaseScreenAnswers(String purchase, KeyPair signer) throws Exception
	{
		AndroidDirectCall.DoGooglePay(SKU);
		// The refused pay is reported first; only after it does the purchase result below arrive.
		TestGame.waitForUnity("GOOGLE_PAY");
		// Clears that failure, which would otherwise still be the last message and satisfy the
		// caller's waitForUnity at once.
		ShadowLog.reset();
		// Delivered straight to onActivityResult under the pay request code; RESPONSE_CODE 0 is
		// OK.
		shadowOf(game).callOnActivityResult(GoogleAPI.GOOGLE_PAY_REQ_CODE, Activity.RESULT_OK, new Intent()
				.putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", purchase)
				.putExtra("INAPP_DATA_SIGNATURE", sign(purchase, signer)));
	}
}
