package com.xiaomi.metoknlp.devicediscover;

/**
 * Told of each scan round by DeviceScanner: keeps the round's times and advances the manager.
 */
class ScanListener {
	private final DeviceDiscoverManager manager;
	private long startTime;
	private long endTime;

	ScanListener(DeviceDiscoverManager manager) {
		this.manager = manager;
	}

	long getStartTime() {
		return startTime;
	}

	long getEndTime() {
		return endTime;
	}

	void onScan(long start, long end) {
		// The times are stored before the manager advances, so advanceState can read them through
		// the getters.
		startTime = start;
		endTime = end;
		synchronized (manager.lock) {
			manager.advanceState();
		}
	}
}
