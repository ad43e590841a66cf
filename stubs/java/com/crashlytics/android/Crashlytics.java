// Stand-in for Crashlytics (com.crashlytics.android), which Maven Central does not serve.
package com.crashlytics.android;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

import io.fabric.sdk.android.Kit;

/**
 * Keeps the keys, user identifier and log lines a crash report would carry, and writes them and
 * the reports of caught and uncaught errors to the device log instead of sending them.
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

    /**
     * Catches the crashes nobody handles: the fatal report (user, keys, trace) goes to the device
     * log, then the crash goes on to the handler that was in place before.
     */
    @Override
    protected void onStart() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                synchronized (Crashlytics.class) {
                    Log.e(TAG, "fatal in " + thread.getName() + " for " + userIdentifier + " " + keys, throwable);
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static synchronized void logException(Throwable throwable) {
        Log.w(TAG, "non-fatal for " + userIdentifier + " " + keys, throwable);
    }
}
