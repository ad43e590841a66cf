/*
 * Static helpers for event statistics: two percentage calculations capped at 100, mappings from
 * Device.TYPE to a display name and to a short tag, and a case-insensitive string match that
 * yields a given result or null.
 */
package pl.prinodex.redevents;

import pl.prinodex.commonutils.Device;

class EventStatsUtils {

    static int roundedPercent(int x, int y) {
        try {
            // x is first divided by 1000 in integer arithmetic, so its remainder is dropped before
            // the float division: x=2500, y=5 gives 2/5.0*100 = 40.
            float favPercent = ((x / 1000) / (y * 1.f)) * 100;
            int favmain = Math.round(favPercent);

            if (favmain > 100)
                favmain = 100;

            return favmain;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    static float clampedPercent(int x, int y) {
        float percent = ((x) / (y * 1.f)) * 100;
        // NaN compares false here, so 0/0 returns 100, as does any positive x over 0 (Infinity).
        return (percent <= 100) ? percent : 100;
    }

    static String deviceTypeName(Device.TYPE type) {
        if (type == null) {
            return "unknown";
        }
        switch (type) {
            case TABLET:
                return "tablet";
            case PHONE:
                return "phone";
            case TV:
            default:
                return "unknown";
        }
    }

    static String deviceTypeTag(Device.TYPE type) {

        if (type == null) {
            return "CF";
        }
        switch (type) {
            case TV:
                return "TV";
            case TABLET:
            case PHONE:
            default:
                return "CF";
        }
    }

    private static boolean isMismatch(String expected, String value) {
        return value == null || !value.equalsIgnoreCase(expected);
    }

    /**
     * Returns result when value equals expected ignoring case, and null when they differ or value
     * is null.
     */
    static String valueIfMatch(String expected, String value, String result) {
        return isMismatch(expected, value) ? null : result;
    }
}
