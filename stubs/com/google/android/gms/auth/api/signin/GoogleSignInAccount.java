// Stand-in for Google's signed-in account (see GoogleSignIn).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount
{
	public static final String EXTRA_ID = "googleSignInAccount.id";
	public static final String EXTRA_EMAIL = "googleSignInAccount.email";

	private final String id;
	private final String email;

	GoogleSignInAccount(String id, String email)
	{
		this.id = id;
		this.email = email;
	}

	public String getId()
	{
		return id;
	}

	public String getEmail()
	{
		return email;
	}
}
