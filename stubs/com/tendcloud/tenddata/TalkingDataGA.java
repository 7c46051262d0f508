// Stand-in for TalkingData's game analytics SDK, which can't be had here: each call is logged under
// the tag "TalkingData" with what it was given, where a run or a test reads it.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TalkingDataGA
{
	public static void init(Context context, String appId, String channelId)
	{
		record("init " + appId + " " + channelId);
	}

	static void record(String event)
	{
		Log.i("TalkingData", event);
	}
}
