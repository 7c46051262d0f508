package com.obleza.ww.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galratix.games.witchsweapon.google.wxapi.WXPayEntryActivity;
import com.obleza.ww.android.Util.UIHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.OrderServer;

/**
 * Channel pay through the stand-in order server, Alipay and WeChat (both answer unpaid).
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest
{
	private OrderServer server;

	@Before
	public void startServerAndGame() throws Exception
	{
		server = new OrderServer();
		// Set before the game starts, so every order goes to this server.
		System.setProperty("pay.server", server.url());
		TestGame.start();
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	@Test
	public void alipayOrderIsCreatedPaidAndUpdated() throws Exception
	{
		// Channel 101 pays through Alipay, whose pay always answers 6001, not paid.
		AndroidDirectCall.TestPay("channelId=101");
		assertEquals("6001", TestGame.waitForUnity("pay_result").getString("event"));
		// The result is also sent back to the order server as an update of the order.
		TestGame.waitFor(() -> server.updates.containsValue("6001"));
	}

	@Test
	public void wechatAnswersThroughItsEntryActivity() throws Exception
	{
		AndroidDirectCall.TestPay("channelId=102");
		// WeChat answers by starting its entry activity, which the test then builds from that
		// intent.
		TestGame.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
		WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
		assertEquals("-2", TestGame.waitForUnity("pay_result").getString("event"));
		assertTrue(entry.isFinishing());
		TestGame.waitFor(() -> server.updates.containsValue("-2"));
	}

	@Test
	public void orderServerErrorPaysNothing() throws Exception
	{
		// A path this server doesn't serve, so creating the order fails.
		System.setProperty("pay.server", server.url() + "/missing");
		// Cleared so a dialog left from an earlier test cannot end the wait.
		UIHelper.m_pDialog = null;
		AndroidDirectCall.TestPay("channelId=101");
		// The wait dialog is hidden once the order server has answered.
		TestGame.waitFor(() -> UIHelper.m_pDialog != null && !UIHelper.m_pDialog.isShowing());
		// No order means no pay, so nothing reaches Unity.
		assertNull(TestGame.unityMessage());
		assertTrue(server.updates.isEmpty());
	}

	@Test
	public void emptyPayOnlyLogs()
	{
		AndroidDirectCall.TestPay("");
		assertEquals("PAY FAILED!PARAM IS EMPTY!", ShadowLog.getLogsForTag("AndroidDirectCall").get(0).msg);
		assertTrue(server.updates.isEmpty());
	}

	@Test
	public void doPayPaysAGivenOrder() throws Exception
	{
		// DoPay skips order creation; orderno "o7" is the key its update is filed under.
		AndroidDirectCall.DoPay(101, "{\"orderno\":\"o7\",\"orderstr\":\"out_trade_no=o7\"}");
		assertEquals("6001", TestGame.waitForUnity("pay_result").getString("event"));
		TestGame.waitFor(() -> "6001".equals(server.updates.get("o7")));
	}

	@Test
	public void unreadableOrderIsAFailedPay() throws Exception
	{
		// An order that is not JSON is reported as event -1.
		AndroidDirectCall.DoPay(102, "not an order");
		assertEquals("-1", TestGame.waitForUnity("pay_result").getString("event"));
	}
}
