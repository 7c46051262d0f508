/*
 * Builds one discovery report by walking a state machine from INIT through GET_DEVICEINFO,
 * SCANNING_NETWORK and REQUEST_REALIP to FINISHED, with every step taken by advanceState. init
 * must come first and store a context that implements RealIpCallback, because sendResult casts the
 * context to that type. Scan results and real ip answers arrive as messages to ManagerHandler,
 * which calls back into this class while holding lock. Every advance is skipped while ServerConfig
 * reports that the feature is disabled.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.xiaomi.metoknlp.RealIpCallback;
import com.xiaomi.metoknlp.ServerConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceDiscoverManager {
	private static DeviceDiscoverManager instance;
	
	private DeviceScanner scanner;
	private ScanListener listener;
	
	private Context context;
	/**
	 * ManagerHandler holds this lock while it handles each message.
	 */
	Object lock = new Object();
	
	int state = STAGE_INIT;
	static private String baseUrl;
	
	//realip request task
	RealIpTask realIpTask;
	
	DiscoverReport report = new DiscoverReport();
		
	static final int STAGE_INIT = 0;
	static final int STAGE_GET_DEVICEINFO = 1;
	static final int STAGE_SCANNING_NETWORK = 2;
	static final int STAGE_REQUEST_REALIP = 3;
	/**
	 * Message codes share their int values with stage codes. ManagerHandler treats 0 and 1 as
	 * these two messages, and 3 (STAGE_REQUEST_REALIP) as the real ip answer.
	 */
	static final int MSG_REQUEST_REALIP_EXCEPTION = 1;
	static final int MSG_GET_SCANRESULT = 0;
	static final int STAGE_FINISHED = 4;
	
	Handler handler = new ManagerHandler(this);
	
	public static DeviceDiscoverManager getInstance() {
		if (instance == null) {
			instance = new DeviceDiscoverManager();
		}
		
		return instance;
	}

	/**
	 * Records the device's own entry, removes the gateway's entry, and advances only if at least
	 * one entry is left. For example, results {self, gateway} shrink to {self}, size 1, so the
	 * device list holds the device's own info and the state advances. Null or emptied results
	 * leave the state unchanged.
	 */
	@SuppressWarnings("unchecked")
	void handleResults(HashMap results) {
		if (results == null) {
			return;
		}
		String selfId = DeviceInfoProvider.getSelfId(context);
		if (report != null && selfId != null) {
			report.setSelfId(selfId);
			if (results.containsKey(selfId)) {
				report.setSelfInfo((String)results.get(selfId));
			}
		}

		String gatewayId = DeviceInfoProvider.getGatewayId(context);
		if (gatewayId != null && results.containsKey(gatewayId)) {
			results.remove(gatewayId);
		}
		
		if (report != null && results.size() > 0) {
			report.setDeviceList(new ArrayList(results.values()));
			advanceState();
		}
	}

	private void startScan() {
		ScanRegistrar.register(context, handler, MSG_GET_SCANRESULT);
	}
	
	private void reportDeviceInfo() {
		String packagename = DeviceInfoProvider.getPackageName(context);
		String wifiSsid = DeviceInfoProvider.getWifiInfo(context, DeviceInfoProvider.WIFI_SSID);
		String bssid = DeviceInfoProvider.getWifiInfo(context, DeviceInfoProvider.WIFI_BSSID);
		
		if (packagename == null || wifiSsid == null || bssid == null) {
			return;
		}
		
		if (report != null) {
		report.setModel(Build.MODEL).setVersion(com.xiaomi.metoknlp.util.SystemInfo.getVersion())
		.setPackageName(packagename).setSsid(wifiSsid).setBssid(bssid)
		.setStartTime(listener.getStartTime()).setEndTime(listener.getEndTime());
		}
	}
	
	private void proceed() {
		advanceState();
	}
	
	/**
	 * Sends the JSON report only once the state is FINISHED.
	 */
	private void sendResult() {
		if (state != STAGE_FINISHED) {
			return;
		}
		
		if (report == null) {
			return;
		}
		
		String jsonResult = report.build().toJson().toString();
		((RealIpCallback)context).onResult(jsonResult);
	}

	private void requestRealIp() {
		realIpTask = new RealIpTask(this);
		baseUrl = ServerConfig.getInstance().getBaseUrl();
		
		// The real ip path is appended to the base URL read from ServerConfig.
		StringBuffer urlBuffer = new StringBuffer(baseUrl).append("/api/v2/realip");
		realIpTask.execute(urlBuffer.toString());
	}
	
	public void init(Context context) {
		this.context = context;
		
		listener = new ScanListener(this);
		
		scanner = new DeviceScanner(context);
		scanner.register();
		scanner.setListener(listener);
	}
	
	public void release() {
		if (scanner != null) {
			scanner.unregister();
			scanner.release();
			scanner = null;
		}
		listener = null;
	}

	/**
	 * A call made in GET_DEVICEINFO moves through SCANNING_NETWORK via proceed and starts the real
	 * ip request in that same call. At INIT the scan starts even if reportDeviceInfo returned
	 * early for lack of wifi data, since report stays non-null.
	 */
	void advanceState() {
		if (!ServerConfig.getInstance().isEnabled()) {
			return;
		}

		switch (state) {
		case STAGE_INIT:
			state = STAGE_GET_DEVICEINFO;
			reportDeviceInfo();
			if (report != null) {
				startScan();
			}
			break;
			
		case STAGE_GET_DEVICEINFO:
			state = STAGE_SCANNING_NETWORK;
			proceed();
			break;
			
		case STAGE_SCANNING_NETWORK:
			state = STAGE_REQUEST_REALIP;
			requestRealIp();
			break;
			
		case STAGE_REQUEST_REALIP:
			state = STAGE_FINISHED;
			
			// The task is cancelled and cleared before the result is sent. Later calls land in
			// FINISHED and do nothing, so the result is sent only once.
			realIpTask.cancel(true);
			realIpTask = null;
			sendResult();
			break;
			
		case STAGE_FINISHED:
		default:
			break;
		}
	}

	public void stopScan() {
		if (scanner != null) {
			scanner.stopScan();
		}
	}
}
