package com.obleza.ww.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the game as the launcher does, with storage permission granted, and hands its activity to
 * the bridge as Unity does; reads what reached the Unity stand-in.
 */
public class TestGame
{
	static ActivityController<LingGameActivity> controller;

	static LingGameActivity start()
	{
		// Static, so requests from an earlier start would otherwise carry over.
		PermissionRequest.reqList.clear();
		// Granted up front so the entry activity goes straight on to the game instead of asking.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
		Intent started = shadowOf(entry).getNextStartedActivity();
		// Built from the intent the entry activity started, so the game gets the extras the entry
		// set.
		controller = Robolectric.buildActivity(LingGameActivity.class, started).setup();
		LingGameActivity game = controller.get();
		AndroidDirectCall.Init(game);
		idle();
		return game;
	}

	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until done holds, for at most ten seconds. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException
	{
		// 1000 rounds of 10 ms make the ten seconds; the assertion after the loop fails the test
		// on time-out.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++)
		{
			idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	/** The last message that reached Unity, or null. */
	static JSONObject unityMessage()
	{
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UnityPlayer");
		if (logs.isEmpty())
			return null;
		String msg = logs.get(logs.size() - 1).msg;
		try
		{
			// The JSON follows the first ": " of the log line; a line without one fails to parse
			// and becomes an AssertionError.
			return new JSONObject(msg.substring(msg.indexOf(": ") + 2));
		}
		catch (JSONException e)
		{
			throw new AssertionError(msg, e);
		}
	}

	/** Waits until the last message that reached Unity has the type, and returns it. */
	static JSONObject waitForUnity(String type) throws InterruptedException
	{
		// Only the last message counts, so a message of another type sent after this one hides it.
		waitFor(() -> unityMessage() != null && type.equals(unityMessage().optString("type")));
		return unityMessage();
	}
}
