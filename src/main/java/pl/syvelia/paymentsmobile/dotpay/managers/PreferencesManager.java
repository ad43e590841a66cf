package pl.syvelia.paymentsmobile.dotpay.managers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored settings of the payment module.
 */
public class PreferencesManager {
    private static final String PREFS = "dotpay_sdk";
    private static final String KEY_APPLICATION_VERSION = "application_version";
    private final SharedPreferences preferences;

    public PreferencesManager(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * "Test version" selects the test payment server; anything else the release one.
     */
    public String getApplicationVersion() {
        return preferences.getString(KEY_APPLICATION_VERSION, "Release version");
    }

    public void setApplicationVersion(String version) {
        preferences.edit().putString(KEY_APPLICATION_VERSION, version).apply();
    }
}
