/*
 * Holds per-device overrides for download concurrency and throttling, keyed by full device name.
 * At class load, populate copies the entries from loadEntries into two maps; lookups for an
 * unknown name fall back to one download and throttling on.
 */
package pl.prinodex.commonutils.DevicePerformance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class DeviceLimits {

	private String name;
	private int maxDownloads;
	private boolean throttle;

	private static HashMap<String, Integer> maxDownloadsByDevice;
	private static HashMap<String, Boolean> throttleByDevice;

	DeviceLimits(String name, int maxDownloads, boolean throttle) {
		this.name = name;
		this.maxDownloads = maxDownloads;
		this.throttle = throttle;
	}

	static int getMaxAsyncDownloads(String deviceName) {
		if (maxDownloadsByDevice.containsKey(deviceName)) {
			return maxDownloadsByDevice.get(deviceName);
		}
		else {
			return 1;
		}
	}

	static {
		// Runs once at class load, so both maps exist before any static method is called.
		populate();
	}

	private static void populate() {
		List<DeviceLimits> limits = loadEntries();

		maxDownloadsByDevice = new HashMap<String, Integer>();
		throttleByDevice = new HashMap<String, Boolean>();

		for (DeviceLimits limit : limits) {
			// Both maps get the same keys; a repeated name keeps the last entry's values.
			maxDownloadsByDevice.put(limit.name, limit.maxDownloads);
			throttleByDevice.put(limit.name, limit.throttle);
		}
	}

	static boolean hasDeviceEntry(String name) {
		if (maxDownloadsByDevice.containsKey(name)) {
			return true;
		}
		else {
			return false;
		}
	}

	private static List<DeviceLimits> loadEntries() {
		List<DeviceLimits> limits = new ArrayList<DeviceLimits>();

		return limits;
	}

	static boolean isThrottleNetwork(String deviceName) {
		if (throttleByDevice.containsKey(deviceName)) {
			return throttleByDevice.get(deviceName);
		}
		else {
			return true;
		}
	}

}
