/*
 * A mutable builder whose setters return this for chaining. build returns the same object, so
 * later setter calls still change it. toJson reads the fields as they stand at the moment of the
 * call.
 */
package com.xiaomi.metoknlp.devicediscover;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The discovery report that the manager fills stage by stage and hands to RealIpCallback as JSON.
 */
class DiscoverReport {
	private String model;
	private String version;
	private String packageName;
	private String ssid;
	private String bssid;
	/**
	 * Times are written as given, so unset ones appear as 0.
	 */
	private long startTime;
	private long endTime;
	private String selfId;
	private String selfInfo;
	private List<String> deviceList;
	private String realIp;

	DiscoverReport setModel(String model) {
		this.model = model;
		return this;
	}

	DiscoverReport setVersion(String version) {
		this.version = version;
		return this;
	}

	DiscoverReport setPackageName(String packageName) {
		this.packageName = packageName;
		return this;
	}

	DiscoverReport setSsid(String ssid) {
		this.ssid = ssid;
		return this;
	}

	DiscoverReport setBssid(String bssid) {
		this.bssid = bssid;
		return this;
	}

	DiscoverReport setStartTime(long startTime) {
		this.startTime = startTime;
		return this;
	}

	DiscoverReport setEndTime(long endTime) {
		this.endTime = endTime;
		return this;
	}

	DiscoverReport setSelfId(String selfId) {
		this.selfId = selfId;
		return this;
	}

	DiscoverReport setSelfInfo(String selfInfo) {
		this.selfInfo = selfInfo;
		return this;
	}

	DiscoverReport setDeviceList(List<String> deviceList) {
		this.deviceList = deviceList;
		return this;
	}

	DiscoverReport setRealIp(String realIp) {
		this.realIp = realIp;
		return this;
	}

	DiscoverReport build() {
		return this;
	}

	/** Every field that is set; deviceList as an array. */
	JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			// JSONObject.put with a null value removes the key, so unset string fields are left
			// out instead of being written as null. Both times are always written.
			json.put("model", model).put("version", version).put("packageName", packageName)
					.put("ssid", ssid).put("bssid", bssid).put("startTime", startTime).put("endTime", endTime)
					.put("selfId", selfId).put("selfInfo", selfInfo).put("realIp", realIp);
			if (deviceList != null) {
				// The list's elements go into a JSON array in list order; a null list leaves the
				// key out.
				json.put("deviceList", new JSONArray(deviceList));
			}
		} catch (JSONException e) {
			// only non-finite numbers are refused, and there are none
		}
		return json;
	}
}
