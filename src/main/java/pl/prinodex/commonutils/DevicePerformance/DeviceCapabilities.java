/*
 * Chooses download concurrency and network throttling for this device: a DeviceLimits entry for
 * its name wins, otherwise the performance rating is bucketed.
 */
package pl.prinodex.commonutils.DevicePerformance;

class DeviceCapabilities {

	/**
	 * Read once when this class first initializes, so later rating changes are not seen here.
	 */
	private static float rating = DeviceRating.getRating();
	private static String deviceName = DeviceRating.getFullDeviceName();

	static int computeMaxAsyncDownloads() {
		if (DeviceLimits.hasDeviceEntry(deviceName)) {
			return DeviceLimits.getMaxAsyncDownloads(deviceName);
		}
		else if (rating <= 0.5) {
			return 1;
		}
		else if (rating > 0.5 & rating <= 1.0f) {
			return 2;
		}
		else if (rating > 1.0f) {
			return 4;
		}
		else {
			return 1;
		}
	}

	static boolean computeThrottleNetwork() {
		if (DeviceLimits.hasDeviceEntry(deviceName)) {
			return DeviceLimits.isThrottleNetwork(deviceName);
		}
		else if (rating <= 1.0f) {
			return true;
		}
		else if (rating > 1.0f) {
			return false;
		}
		else {
			return true;
		}
	}

}
