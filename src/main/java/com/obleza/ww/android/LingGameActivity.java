/*
 * Routes activity results to GoogleAPI, and tears GoogleAPI down when the activity is destroyed.
 * The sign-in request code goes to account handling; every other request code goes to purchase
 * handling.
 */
package com.obleza.ww.android;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.obleza.ww.android.capi.GoogleAPI;

/**
 * The game's activity: hands Google sign-in and purchase results, and its destruction, to GoogleAPI.
 */
public class LingGameActivity extends UnityPlayerActivity
{
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == GoogleAPI.RC_SIGN_IN)
			GoogleAPI.GetInstnace().handleAccount(GoogleSignIn.getSignedInAccountFromIntent(data));
		else
			GoogleAPI.GetInstnace().handlePay(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy()
	{
		// GoogleAPI is released before super.onDestroy, while the activity is still alive.
		GoogleAPI.GetInstnace().onDestroy();
		super.onDestroy();
	}
}
