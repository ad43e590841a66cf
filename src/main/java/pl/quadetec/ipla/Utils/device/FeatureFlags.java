/*
 * Holds per-key integer and boolean settings in two static maps, filled once when the class loads
 * from the list fetchSettings builds. Lookups for keys not in the maps fall back to defaults: 1
 * for integers and true for booleans.
 */
package pl.quadetec.ipla.Utils.device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class FeatureFlags {
    static {
        loadSettings();
    }

    private boolean enabled;
    private String key;
    private int value;

    FeatureFlags(String key, int value, boolean allowed) {
        this.key = key;
        this.value = value;
        this.enabled = allowed;
    }

    static int getIntValue(String key) {
        if (intValues.containsKey(key)) {
            return intValues.get(key);
        } else {
            return 1;
        }
    }

    private static HashMap<String, Integer> intValues;
    private static HashMap<String, Boolean> boolValues;
    private static void loadSettings() {
        List<FeatureFlags> settings = fetchSettings();
        intValues = new HashMap<>();
        boolValues = new HashMap<>();
        // If two settings share a key, the later one overwrites the earlier in both maps.
        for (FeatureFlags setting : settings) {
            intValues.put(setting.key, setting.value);
            boolValues.put(setting.key, setting.enabled);
        }
    }

    /**
     * Checks only the integer map; both maps receive the same keys, so it also tells whether
     * getBooleanValue has an entry.
     */
    static boolean hasValue(String key) {
        if (intValues.containsKey(key)) {
            return true;
        } else {
            return false;
        }
    }

    private static List<FeatureFlags> fetchSettings() {
        List<FeatureFlags> settings = new ArrayList<>();
        return settings;
    }

    static boolean getBooleanValue(String deviceName) {
        if (boolValues.containsKey(deviceName)) {
            return boolValues.get(deviceName);
        } else {
            return true;
        }
    }
}
