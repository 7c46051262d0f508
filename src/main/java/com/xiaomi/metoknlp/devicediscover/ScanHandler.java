/*
 * Runs DeviceScanner work on the looper it is given. Message 2 scans, checking the connection only
 * when obj is Boolean true. Message 1 calls update(false), and other codes are ignored.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ScanHandler extends Handler 
{
	final DeviceScanner scanner;
	
	public ScanHandler(DeviceScanner scanner, Looper looper) {
		super(looper);
		this.scanner = scanner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			// scan, optionally checking the connection first
			boolean checkConnected = false;
			if (msg.obj != null) {
				checkConnected = ((Boolean)msg.obj).booleanValue();
			}
			scanner.scan(checkConnected);
			break;
		case 1:
			scanner.update(false);
			break;
		}
	}
}
