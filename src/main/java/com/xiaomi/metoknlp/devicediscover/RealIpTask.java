/*
 * Runs one GET in doInBackground on AsyncTask's worker thread. Every failure (a status other than
 * 200, an I/O error, bad JSON or a missing real-ip) becomes null. onPostExecute then turns that
 * null into the exception message on the main thread.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs the real-IP server's URL and posts its answer's real-ip to the manager's handler as
 * STAGE_REQUEST_REALIP, or MSG_REQUEST_REALIP_EXCEPTION when the request fails. A cancelled task
 * posts nothing.
 */
@SuppressWarnings("deprecation")
class RealIpTask extends AsyncTask<String, Void, String> {
	private final DeviceDiscoverManager manager;

	RealIpTask(DeviceDiscoverManager manager) {
		this.manager = manager;
	}

	@Override
	protected String doInBackground(String... urls) {
		try {
			// Only the first URL is used, so execute needs at least one.
			HttpURLConnection conn = (HttpURLConnection) new URL(urls[0]).openConnection();
			try {
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				for (int n; (n = in.read(buffer)) > 0;) {
					body.write(buffer, 0, n);
				}
				// The body is read as UTF-8 JSON; getString throws when real-ip is absent, and
				// that also ends as null.
				return new JSONObject(body.toString("UTF-8")).getString("real-ip");
			} finally {
				conn.disconnect();
			}
		} catch (IOException | JSONException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(String realIp) {
		// The message's what value tells the manager which case arrived; obj carries the IP, or
		// null on failure.
		manager.handler.obtainMessage(realIp == null ? DeviceDiscoverManager.MSG_REQUEST_REALIP_EXCEPTION
				: DeviceDiscoverManager.STAGE_REQUEST_REALIP, realIp).sendToTarget();
	}
}
