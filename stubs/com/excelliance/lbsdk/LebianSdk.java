// Stand-in for the Lebian update SDK, whose update service can't be had here: every query answers
// NO_UPDATE.
package com.excelliance.lbsdk;

import android.content.Context;

public class LebianSdk
{
	public static final int NO_UPDATE = 0;

	public static void queryUpdate(Context context, IQueryUpdateCallback callback, String extra)
	{
		callback.onUpdateResult(NO_UPDATE);
	}
}
