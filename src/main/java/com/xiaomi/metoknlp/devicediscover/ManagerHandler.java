/*
 * Turns messages into calls on DeviceDiscoverManager while holding its lock. Scan results go to
 * handleResults. A real ip failure cancels the task, resets the state to INIT and restarts. A real
 * ip answer is stored and then advances the state.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

class ManagerHandler extends Handler 
{
	final DeviceDiscoverManager owner;
	
	ManagerHandler(DeviceDiscoverManager mgr) {
		owner = mgr;
	}

	@Override
	public void handleMessage(Message msg) {
		synchronized (owner.lock) {

			switch (msg.what) {
			case DeviceDiscoverManager.MSG_GET_SCANRESULT:
				HashMap results = (HashMap)msg.obj;
				owner.handleResults(results);
				break;
			case DeviceDiscoverManager.MSG_REQUEST_REALIP_EXCEPTION:
				// the real ip request failed: cancel it and start over from the first stage
				owner.state = DeviceDiscoverManager.STAGE_INIT;
				
				if (owner.realIpTask != null) {
					owner.realIpTask.cancel(true);
				}
				
				owner.advanceState();
				break;
				
			// Code 3 is the real ip answer. A null obj still advances the state, just without
			// setting a real ip.
			case DeviceDiscoverManager.STAGE_REQUEST_REALIP:
				if (msg.obj != null) {
					String ipres = (String)msg.obj;
					if (owner.report != null) {
						owner.report.setRealIp(ipres);
					}
				}
				owner.advanceState();
				break;
			}
		}
	}
}
