package com.xiaomi.metoknlp.devicediscover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.obleza.ww.android.TestGame;
import com.xiaomi.metoknlp.RealIpCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Arrays;
import java.util.HashSet;

import standin.RealIpServer;

/**
 * Device discovery on a Wi-Fi network 192.0.2.0/24 (a documentation range), with the stand-in
 * real-IP server.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceDiscoverManagerTest
{
	/** The library's caller: a Context that receives the report. */
	static class Caller extends ContextWrapper implements RealIpCallback
	{
		volatile String report;

		Caller()
		{
			super(RuntimeEnvironment.getApplication());
		}

		@Override
		public void onResult(String json)
		{
			report = json;
		}
	}

	private final Caller caller = new Caller();
	private RealIpServer server;
	private DeviceDiscoverManager manager;

	@Before
	public void connectWifi() throws Exception
	{
		Context app = RuntimeEnvironment.getApplication();
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setSSID("lab");
		shadowOf(wifi).setBSSID("02:00:00:00:00:01");
		shadowOf(wifi).setInetAddress(InetAddress.getByName("192.0.2.10"));
		WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifiManager).setConnectionInfo(wifi);
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.gateway = 1 << 24 | 2 << 16 | 192; // 192.0.2.1, low byte first
		shadowOf(wifiManager).setDhcpInfo(dhcp);
		// Discovery needs an active, connected Wi-Fi network.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
						NetworkInfo.State.CONNECTED));
		server = new RealIpServer();
		// The manager finds its real-IP server through this property.
		System.setProperty("metoknlp.server", server.url());
	}

	@After
	public void stop()
	{
		if (manager != null)
			manager.release();
		server.stop();
	}

	@Test
	public void reportReachesTheCaller() throws Exception
	{
		manager = DeviceDiscoverManager.getInstance();
		manager.init(caller);
		// A connectivity change is what sets the manager going.
		caller.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// STAGE_GET_DEVICEINFO is where the manager waits for the neighbour list.
		TestGame.waitFor(() -> manager.state == DeviceDiscoverManager.STAGE_GET_DEVICEINFO);
		handNeighbours();
		TestGame.waitFor(() -> caller.report != null);

		JSONObject report = new JSONObject(caller.report);
		// The SSID arrives in quotes, as getSSID gives it.
		assertEquals("\"lab\"", report.getString("ssid"));
		assertEquals("02:00:00:00:00:01", report.getString("bssid"));
		assertEquals("192.0.2.10", report.getString("selfId"));
		// This device's MAC, found as the neighbour with its own address 192.0.2.10.
		assertEquals("02:00:00:00:00:10", report.getString("selfInfo"));
		// The server reports the address it saw the request come from, here loopback.
		assertEquals("127.0.0.1", report.getString("realIp"));
		assertEquals(caller.getPackageName(), report.getString("packageName"));
		assertTrue(report.getLong("endTime") >= report.getLong("startTime"));
		// the gateway is dropped from the list
		JSONArray devices = report.getJSONArray("deviceList");
		assertEquals(2, devices.length());
		assertEquals(new HashSet<String>(Arrays.asList("02:00:00:00:00:10", "02:00:00:00:00:20")),
				new HashSet<String>(Arrays.asList(devices.getString(0), devices.getString(1))));
	}

	@Test
	public void noNeighboursNoAdvance() throws Exception
	{
		startAt(DeviceDiscoverManager.STAGE_GET_DEVICEINFO);
		// An empty neighbour list leaves the manager waiting where it was.
		manager.handleResults(new HashMap<String, String>());
		assertEquals(DeviceDiscoverManager.STAGE_GET_DEVICEINFO, manager.state);
	}

	@Test
	public void failedRealIpRequestStartsOver() throws Exception
	{
		// Opened and closed at once to get a free port, so the request is refused there.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		System.setProperty("metoknlp.server", "http://127.0.0.1:" + closed.getLocalPort());
		startAt(DeviceDiscoverManager.STAGE_SCANNING_NETWORK);
		synchronized (manager.lock)
		{
			manager.advanceState();
		}
		// One step on, with the request under way.
		assertEquals(DeviceDiscoverManager.STAGE_REQUEST_REALIP, manager.state);
		// The refused request sends the manager back to waiting for device info.
		TestGame.waitFor(() -> manager.state == DeviceDiscoverManager.STAGE_GET_DEVICEINFO);
	}

	@Test
	public void disabledWithoutAServer()
	{
		System.clearProperty("metoknlp.server");
		manager = new DeviceDiscoverManager();
		// Without the server property the manager never leaves STAGE_INIT, even without init.
		manager.advanceState();
		assertEquals(DeviceDiscoverManager.STAGE_INIT, manager.state);
	}

	private void startAt(int state)
	{
		manager = new DeviceDiscoverManager();
		manager.init(caller);
		// Set directly, so each test exercises a single transition.
		manager.state = state;
	}

	/** The neighbours, as ScanRegistrar posts them: this device, the gateway and one other. */
	private void handNeighbours()
	{
		HashMap<String, String> neighbours = new HashMap<String, String>();
		neighbours.put("192.0.2.10", "02:00:00:00:00:10");
		neighbours.put("192.0.2.1", "02:00:00:00:00:01");
		neighbours.put("192.0.2.20", "02:00:00:00:00:20");
		// Posted to the manager's handler, so it is handled when waitFor idles the main looper.
		manager.handler.obtainMessage(DeviceDiscoverManager.MSG_GET_SCANRESULT, neighbours).sendToTarget();
	}
}
