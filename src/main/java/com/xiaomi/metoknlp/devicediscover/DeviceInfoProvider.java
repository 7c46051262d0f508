/*
 * Static helpers that read the Wi-Fi manager's current connection and DHCP data. IP values arrive
 * as ints and are turned into dotted text, with 0 read as unknown. getWifiInfo picks BSSID or SSID
 * by its type argument.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

/**
 * What the report says of this device and its Wi-Fi; null where unknown.
 */
class DeviceInfoProvider {
	/**
	 * Selector values for getWifiInfo; any other value gives null.
	 */
	static final int WIFI_BSSID = 1;
	static final int WIFI_SSID = 2;

	/** This device's Wi-Fi IPv4 address, dotted. */
	static String getSelfId(Context context) {
		WifiInfo info = wifi(context).getConnectionInfo();
		return info == null ? null : address(info.getIpAddress());
	}

	/** The DHCP gateway's address, dotted. */
	static String getGatewayId(Context context) {
		DhcpInfo dhcp = wifi(context).getDhcpInfo();
		return dhcp == null ? null : address(dhcp.gateway);
	}

	static String getPackageName(Context context) {
		return context.getPackageName();
	}

	static String getWifiInfo(Context context, int type) {
		WifiInfo info = wifi(context).getConnectionInfo();
		if (info == null) {
			return null;
		}
		switch (type) {
		case WIFI_BSSID:
			return info.getBSSID();
		case WIFI_SSID:
			// The system's placeholder for an unknown SSID is reported as null.
			return WifiManager.UNKNOWN_SSID.equals(info.getSSID()) ? null : info.getSSID();
		default:
			return null;
		}
	}

	private static WifiManager wifi(Context context) {
		return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	@SuppressWarnings("deprecation")
	private static String address(int ip) {
		// 0 means no address. formatIpAddress reads the int low byte first, so 0x0100A8C0 gives
		// 192.168.0.1.
		return ip == 0 ? null : Formatter.formatIpAddress(ip);
	}
}
