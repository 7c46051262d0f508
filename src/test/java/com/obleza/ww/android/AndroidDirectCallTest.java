package com.obleza.ww.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.obleza.ww.android.Util.Utils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The bridge as Unity calls it, after Init with the game's activity.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidDirectCallTest
{
	private LingGameActivity game;

	@Before
	public void startGame()
	{
		game = TestGame.start();
	}

	@Test
	public void messageReachesUnityAsOneFlatObject()
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("a", "1");
		AndroidDirectCall.SendMessageToUnity("T", params);
		String msg = ShadowLog.getLogsForTag("UnityPlayer").get(0).msg;
		// type comes first, and the params are merged into the same flat object rather than
		// nested.
		assertEquals("AndroidReceiver.ReceiveMsg: {\"type\":\"T\",\"a\":\"1\"}", msg);
	}

	@Test
	public void clientInfoComesFromTheManifest() throws Exception
	{
		AndroidDirectCall.GetClientChId();
		assertEquals("1", TestGame.unityMessage().getString("clientChID"));
		assertEquals("CLIENTCHID", TestGame.unityMessage().getString("type"));
		assertEquals(1, AndroidDirectCall.GetClientChId2());
		assertFalse(AndroidDirectCall.HasYijie());
		assertEquals(AndroidDirectCall.CLIENT_VERSION_NORMAL, AndroidDirectCall.GetClientVersion());
	}

	@Test
	public void freeSpaceOfStorageAndDirectories() throws Exception
	{
		File dir = game.getExternalFilesDir("");
		// The disk is live: the two readings may differ by what others wrote in between.
		assertEquals(dir.getFreeSpace(), AndroidDirectCall.GetExternalStorageFreeSpace(), 64e6);
		assertTrue(AndroidDirectCall.GetPathFreeSpace(dir.getPath()) > 0);
		File file = new File(dir, "save.dat");
		assertTrue(file.createNewFile());
		// A plain file and a missing path both give 0; only a directory reports free space.
		assertEquals(0, AndroidDirectCall.GetPathFreeSpace(file.getPath()));
		assertEquals(0, AndroidDirectCall.GetPathFreeSpace(new File(dir, "missing").getPath()));
	}

	@Test
	public void paramStrIsKeyValuePairsJoinedByAmpersand()
	{
		// "name=a=b" splits at the first '=' only. "flag" has no '=' and is dropped, which leaves
		// two entries.
		HashMap<String, String> params = Utils.parseParamStr("channelId=101&name=a=b&flag");
		assertEquals("101", params.get("channelId"));
		assertEquals("a=b", params.get("name"));
		assertEquals(2, params.size());
		// The value is returned as an int.
		assertEquals(101, Utils.getValueFromParamStr("x=1&channelId=101", "channelId"));
	}

	@Test
	public void analyticsEventsReachTalkingData()
	{
		AndroidDirectCall.TDGA_Event(1, "userId=u1&username=ann");
		AndroidDirectCall.TDGA_Event(0, "userId=u2&username=bob&gameserver=s1");
		AndroidDirectCall.TDGA_Event(3, "level=7");
		AndroidDirectCall.TDGA_Event(4, "orderId=o1&itemname=gems&price=6.0&amount=60&paymentType=alipay");
		AndroidDirectCall.TDGA_Event(5, "orderId=o1");
		AndroidDirectCall.TDGA_Event(6, "amount=10&reason=quest");
		AndroidDirectCall.TDGA_Event(7, "itemname=sword&amount=2&price=3.5");
		AndroidDirectCall.TDGA_Event(8, "itemname=sword&amount=1");
		List<String> events = talkingData();
		// init is logged once before any event. Type 1 registers u1 with name and REGISTERED type;
		// type 0 switches to u2 with name and game server. Level, charge, reward, purchase and use
		// then apply to the current account. Price goes in CNY, and amount is written as 60.0.
		assertEquals("[init YOUR_TALKINGDATA_APP_ID 1, setAccount u1, u1 setAccountName ann, u1 setAccountType REGISTERED, "
				+ "setAccount u2, u2 setAccountName bob, u2 setGameServer s1, u2 setLevel 7, "
				+ "onChargeRequest o1 gems 6.0 CNY 60.0 alipay, onChargeSuccess o1, onReward 10.0 quest, "
				+ "onPurchase sword 2 3.5, onUse sword 1]", events.toString());
	}

	@Test
	public void emptyAnalyticsEventOnlyLogs()
	{
		// An empty param only logs, so the single TalkingData entry left is init.
		AndroidDirectCall.TDGA_Event(0, "");
		assertEquals("TDGA_Event FAILED!PARAM IS EMPTY!", ShadowLog.getLogsForTag("AndroidDirectCall").get(0).msg);
		assertEquals(1, talkingData().size());
	}

	@Test
	public void updateCheckResultReachesUnity() throws Exception
	{
		AndroidDirectCall.LebianCheckUpdate();
		JSONObject msg = TestGame.unityMessage();
		assertEquals("LEBIAN_UPDATE_RESULT", msg.getString("type"));
		assertEquals("0", msg.getString("result"));
	}

	@Test
	public void storeLinksAndMail()
	{
		AndroidDirectCall.CheckTapTap();
		// Without TapTap installed a web link opens; once it is installed, the app's own scheme is
		// used.
		assertEquals("http://d.taptap.com/latest?app_id=12944", nextStarted().getDataString());
		PackageInfo taptap = new PackageInfo();
		taptap.packageName = "com.taptap";
		shadowOf(game.getPackageManager()).installPackage(taptap);
		AndroidDirectCall.CheckTapTap();
		assertEquals("taptap://taptap.com/app?app_id=12944&source=outer", nextStarted().getDataString());

		AndroidDirectCall.GoToMarket();
		assertEquals("market://details?id=" + game.getPackageName(), nextStarted().getDataString());

		AndroidDirectCall.SendMail("a@b.c", "hi", "body");
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("a@b.c", mail.getData().getSchemeSpecificPart());
		assertEquals("hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void exitDialogFromUnitysThreadAsksBeforeQuitting() throws Exception
	{
		// Called off the main thread, as Unity does. The dialog appears only once the main looper
		// has run.
		Thread unity = new Thread(AndroidDirectCall::ShowExitDialog);
		unity.start();
		unity.join();
		TestGame.idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button dismisses the dialog and leaves the game running; the positive one
		// below finishes it.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestGame.idle();
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());

		AndroidDirectCall.ShowExitDialog();
		TestGame.idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestGame.idle();
		assertTrue(game.isFinishing());
	}

	private Intent nextStarted()
	{
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static List<String> talkingData()
	{
		List<String> events = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TalkingData"))
			events.add(item.msg);
		return events;
	}
}
