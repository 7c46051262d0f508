// Stand-in for Google's sign-in SDK (Google Play services), which can't be had here. The sign-in
// screen is the host's: its result intent carries the chosen account as the extras
// GoogleSignInAccount.EXTRA_ID and EXTRA_EMAIL; with none (cancelled) the task fails with
// SIGN_IN_CANCELLED.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn
{
	public static final int SIGN_IN_CANCELLED = 12501;

	static GoogleSignInAccount signedIn;

	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options)
	{
		return new GoogleSignInClient();
	}

	public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data)
	{
		if (data == null || data.getStringExtra(GoogleSignInAccount.EXTRA_ID) == null)
			return new Task<GoogleSignInAccount>(null, new ApiException(SIGN_IN_CANCELLED));
		signedIn = new GoogleSignInAccount(data.getStringExtra(GoogleSignInAccount.EXTRA_ID),
				data.getStringExtra(GoogleSignInAccount.EXTRA_EMAIL));
		return new Task<GoogleSignInAccount>(signedIn, null);
	}
}
