// Stand-in for Crashlytics (com.crashlytics.android), which Maven Central does not serve.
package com.crashlytics.android;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

import io.fabric.sdk.android.Kit;

/**
 * Keeps the keys, user identifier and log lines a crash report would carry, and writes them to
 * the device log instead of sending them.
 */
public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";
    private static final Map<String, String> keys = new LinkedHashMap<>();
    private static String userIdentifier;

    public static synchronized void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static synchronized void setString(String key, String value) {
        keys.put(key, value);
    }

    public static synchronized void setInt(String key, int value) {
        keys.put(key, Integer.toString(value));
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static synchronized void logException(Throwable throwable) {
        Log.w(TAG, "non-fatal for " + userIdentifier + " " + keys, throwable);
    }
}
