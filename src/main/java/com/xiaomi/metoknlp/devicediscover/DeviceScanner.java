/*
 * Owns a HandlerThread and a ScanHandler running on it. The receiver ignores broadcasts until
 * register has created the handler, and ignores them again after release. Each connectivity
 * broadcast posts message 2 with TRUE when the active network is connected Wi-Fi, and message 1
 * otherwise. The expected order is register, then unregister, then release; release quits the
 * thread.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.HandlerThread;

/**
 * Watches the connectivity: each change while Wi-Fi is connected runs a scan round on its own
 * thread, from when the current Wi-Fi connection began to now.
 */
class DeviceScanner {
	private final Context context;
	private HandlerThread thread;
	private ScanHandler handler;
	private ScanListener listener;
	/**
	 * Start of the current Wi-Fi connection in epoch milliseconds, or 0 when unknown; scan and
	 * update both write it.
	 */
	private long connectedSince;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			if (handler == null) {
				return;
			}
			if (isWifiConnected()) {
				handler.obtainMessage(2, Boolean.TRUE).sendToTarget();
			} else {
				handler.sendEmptyMessage(1);
			}
		}
	};

	DeviceScanner(Context context) {
		this.context = context;
	}

	void register() {
		thread = new HandlerThread("DeviceScanner");
		thread.start();
		handler = new ScanHandler(this, thread.getLooper());
		context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	void setListener(ScanListener listener) {
		this.listener = listener;
	}

	void scan(boolean checkConnected) {
		boolean connected = isWifiConnected();
		// With checkConnected false, the scan runs even without Wi-Fi.
		if (checkConnected && !connected) {
			return;
		}
		long now = System.currentTimeMillis();
		// With no recorded start, the window starts now, so a first scan reports onScan(now, now).
		if (connectedSince == 0) {
			connectedSince = now;
		}
		if (listener != null) {
			listener.onScan(connectedSince, now);
		}
	}

	/** Records the connection: connected from now, or not connected. */
	void update(boolean connected) {
		connectedSince = connected ? System.currentTimeMillis() : 0;
	}

	void stopScan() {
		if (handler != null) {
			// Removes every pending message and callback queued on the scan thread.
			handler.removeCallbacksAndMessages(null);
		}
	}

	void unregister() {
		context.unregisterReceiver(receiver);
	}

	void release() {
		stopScan();
		handler = null;
		// Call only after register, since thread is set there.
		thread.quit();
	}

	@SuppressWarnings("deprecation")
	private boolean isWifiConnected() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Only a connected active network of Wi-Fi type counts; a connected mobile network gives
		// false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
