package com.obleza.ww.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The launch gate: EntryActivity as the manifest starts it, with and without storage permission.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest
{
	private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	@Before
	public void clearRequests()
	{
		// reqList is static, so requests from earlier tests would otherwise remain.
		PermissionRequest.reqList.clear();
	}

	@Test
	public void grantedStartsTheGame()
	{
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
		assertGameStarted(entry);
	}

	@Test
	public void yesThenGrantedStartsTheGame()
	{
		EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
		// Without the grant, the explanation dialog starting with "確認" shows first.
		assertTrue(message(ShadowAlertDialog.getLatestAlertDialog()).startsWith("確認"));
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(PermissionRequest.MY_PERMISSIONS_REQUEST_CODE, shadowOf(entry).getLastRequestedPermission().requestCode);
		answerSystemDialog(entry, PackageManager.PERMISSION_GRANTED);
		assertGameStarted(entry);
	}

	@Test
	public void noShowsTheSecondDialogWhoseYesAsksAgain()
	{
		EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
		AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
		// "No" leads to the second dialog. Its "yes" shows a new explanation dialog, and the
		// activity keeps running.
		click(DialogInterface.BUTTON_NEGATIVE);
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(message(second).contains("ストレージへのアクセス権限"));
		assertEquals("ゲームを終了", second.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		click(DialogInterface.BUTTON_POSITIVE);
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(explanation, again);
		assertTrue(message(again).startsWith("確認"));
		assertFalse(entry.isFinishing());
	}

	@Test
	public void deniedInTheSystemDialogAsksAgain()
	{
		// With a rationale, Android will still show the system dialog, so a denial returns to the
		// explanation.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
		EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
		AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
		click(DialogInterface.BUTTON_POSITIVE);
		answerSystemDialog(entry, PackageManager.PERMISSION_DENIED);
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(explanation, again);
		assertTrue(message(again).startsWith("確認"));
	}

	@Test
	public void deniedForGoodOpensTheAppSettingsAndAGrantThereStartsTheGame()
	{
		// Asked before, and Android shows no rationale any more.
		RuntimeEnvironment.getApplication().getSharedPreferences("PERMISSIONS", Context.MODE_PRIVATE).edit()
				.putBoolean(STORAGE, false).commit();
		ActivityController<EntryActivity> controller = Robolectric.buildActivity(EntryActivity.class).setup();
		EntryActivity entry = controller.get();
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(message(second).contains("ストレージへのアクセス権限"));
		click(DialogInterface.BUTTON_POSITIVE);
		Intent settings = shadowOf(entry).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:" + entry.getPackageName(), settings.getDataString());
		// Back without the grant: asked again.
		controller.pause().stop().restart().resume();
		assertNotSame(second, ShadowAlertDialog.getLatestAlertDialog());
		click(DialogInterface.BUTTON_POSITIVE);
		// Consumes the second settings intent so assertGameStarted reads the game's intent.
		shadowOf(entry).getNextStartedActivity();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		controller.pause().stop().restart().resume();
		assertGameStarted(entry);
	}

	private static void answerSystemDialog(EntryActivity entry, int grant)
	{
		entry.onRequestPermissionsResult(PermissionRequest.MY_PERMISSIONS_REQUEST_CODE, new String[] { STORAGE },
				new int[] { grant });
		// Runs the main-looper work that the result posts.
		TestGame.idle();
	}

	private static void assertGameStarted(EntryActivity entry)
	{
		assertEquals(LingGameActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
		// Starting the game also finishes the entry activity.
		assertTrue(entry.isFinishing());
	}

	private static String message(AlertDialog dialog)
	{
		return shadowOf(dialog).getMessage().toString();
	}

	private static void click(int button)
	{
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		TestGame.idle();
	}
}
