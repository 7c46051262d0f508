// Stand-in for Google's sign-in client (see GoogleSignIn).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.util.Log;

public class GoogleSignInClient
{
	public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.SIGN_IN";

	public Intent getSignInIntent()
	{
		return new Intent(ACTION_SIGN_IN);
	}

	/**
	 * Returns nothing here, unlike Google's, which returns a Task.
	 */
	public void signOut()
	{
		Log.i("GoogleSignIn", "signed out " + (GoogleSignIn.signedIn == null ? null : GoogleSignIn.signedIn.getId()));
		GoogleSignIn.signedIn = null;
	}
}
