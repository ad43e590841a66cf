/*
 * Decides whether the device counts as supported. A boolean setting keyed by the device name wins;
 * otherwise ratings up to 1 pass. Both inputs are copied from DeviceRating2 once, when this class
 * first loads.
 */
package pl.quadetec.ipla.Utils.device;

class RatingGate {
    private static float rating;
    private static String deviceName;

    static boolean isRatingAllowed() {
        if (FeatureFlags.hasValue(deviceName)) {
            return FeatureFlags.getBooleanValue(deviceName);
        } else if (rating <= 1) {
            return true;
        } else if (rating > 1) {
            return false;
        } else {
            return true;
        }
    }

    static {
        rating = DeviceRating2.getRating();
        deviceName = DeviceRating2.getDeviceName();
    }
}
