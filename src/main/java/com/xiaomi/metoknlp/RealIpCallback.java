package com.xiaomi.metoknlp;

/**
 * Implemented by the Context handed to DeviceDiscoverManager.init: receives the discovery report.
 */
public interface RealIpCallback {
	/**
	 * Receives the finished report as one JSON string.
	 */
	void onResult(String json);
}
