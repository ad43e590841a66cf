// Stand-in for the Gemius SDK (com.gemius.sdk), a vendor library with no Maven coordinates.
package com.gemius.sdk;

import android.content.Context;

/** Process-wide settings of the measurement library: app name/version and the cookie consent. */
public class Config {
    private static String appName;
    private static String appVersion;
    private static boolean cookiesEnabled = true;

    public static synchronized void setAppInfo(String name, String version) {
        appName = name;
        appVersion = version;
    }

    public static synchronized void enableCookies() {
        cookiesEnabled = true;
    }

    public static synchronized void disableCookies(Context context) {
        cookiesEnabled = false;
    }

    public static synchronized boolean isCookiesEnabled() {
        return cookiesEnabled;
    }

    public static synchronized String getAppName() {
        return appName;
    }

    public static synchronized String getAppVersion() {
        return appVersion;
    }
}
