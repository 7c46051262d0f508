// Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer), which can't be had here:
// a plain view in place of the game's rendering, and UnitySendMessage logging each message under the
// tag "UnityPlayer" as "object.method: message", where a run or a test reads it.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout
{
	public UnityPlayer(Context context)
	{
		super(context);
		setBackgroundColor(0xFF000000);
	}

	public static void UnitySendMessage(String gameObject, String method, String message)
	{
		Log.i("UnityPlayer", gameObject + "." + method + ": " + message);
	}
}
