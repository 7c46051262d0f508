package com.xiaomi.metoknlp;

import android.text.TextUtils;

/**
 * The real-IP server's base URL, from the system property metoknlp.server; discovery is enabled only
 * when it is set.
 */
public class ServerConfig {
	private static ServerConfig instance;

	/**
	 * The lock means concurrent first calls all get the same instance.
	 */
	public static synchronized ServerConfig getInstance() {
		if (instance == null) {
			instance = new ServerConfig();
		}
		return instance;
	}

	public String getBaseUrl() {
		// The property is read on every call, so setting it later turns discovery on at the next
		// check.
		return System.getProperty("metoknlp.server");
	}

	public boolean isEnabled() {
		return !TextUtils.isEmpty(getBaseUrl());
	}
}
