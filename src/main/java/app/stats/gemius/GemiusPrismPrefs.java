/*
 * Keeps the tracking client's persisted settings in a single private SharedPreferences file: the
 * enabled flag, first-run flag, last id, last URL and storage days. It also reports device facts
 * such as hardware, vendor, OS version, app version and connectivity. Every getter and setter
 * reopens that file through the Context passed to the constructor, so all instances share their
 * stored state. Writes use apply, which updates the in-memory values at once and writes to disk in
 * the background. dedupePath is a separate helper for slash-separated paths.
 */
package app.stats.gemius;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import pl.prinodex.gemiusprismclient.GemiusPrismClient;
import pl.quadetec.ipla.Common.DebugLog;

public class GemiusPrismPrefs {
    private static final String FIRST_RUN_KEY = "gemius_prism_first_run";
    private static String PREFS_NAME = "GemiusPrismIplaPreferences";

    private final String enabledStateKey = "gemius_prism_enabled_state";
    private final String lastUrlKey = "gemius_prism_last_url";
    private final String lastIdKey = "gemius_prism_last_id";
    private final String storageDaysKey = "gemius_prism_last_storage_days";
    private final int defaultStorageDays = 7;
    private Context context;
    private boolean debugEnabled;
    private String LOG_TAG = "GemiusPrismUtils";

    public GemiusPrismPrefs(Context context) {
        this.context = context;
        // Read once here, so later changes to GemiusPrismClient.debug do not affect this
        // instance's logging.
        debugEnabled = GemiusPrismClient.debug;
    }

    /**
     * Consumes the flag: the first call ever returns true and stores false, so every later call
     * from any caller returns false.
     */
    public static boolean isFirstRun(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        boolean isFirstRun = prefs.getBoolean(FIRST_RUN_KEY, true);

        if (isFirstRun) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(FIRST_RUN_KEY, false);
            editor.apply();
        }

        return isFirstRun;
    }

    public void saveLastId(String id) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(lastIdKey, id);
        editor.apply();
    }

    public void saveLastUrl(String url) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(lastUrlKey, url);
        editor.apply();
    }

    public String getHardware() {
        // On API levels below FROYO the fallback string is used; either value then has all
        // whitespace removed.
        String hw = "hardware_unknown_android_api_7";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            hw = Build.HARDWARE;
        }

        hw = hw.replaceAll("\\s","");

        return hw;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getVendor() {
        String vendor = Build.MANUFACTURER;

        vendor = vendor.replaceAll("\\s","");

        return vendor;
    }

    public String getAppVersion() {
        String version = "";

        try {
            // Any failure, including a missing package entry, yields an empty string.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
            if (debugEnabled) {
                DebugLog.debug(LOG_TAG, "Exception during getting app version for client extra");
            }
        }

        return version;
    }

    public boolean isEnabled() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean state = prefs.getBoolean(enabledStateKey, true);

        return state;
    }

    /**
     * Reports offline when there is no active network, when the network is not connected, or when
     * the lookup throws.
     */
    public synchronized boolean isOffline() {
        try {
            ConnectivityManager service = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo nwinfo = service.getActiveNetworkInfo();
            return (nwinfo == null || !nwinfo.isConnected());
        } catch (Throwable t) {
        }

        return true;
    }

    public int getStorageDays(){
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Falls back to 7 days when nothing was saved with setStorageDays.
        int days = prefs.getInt(storageDaysKey, defaultStorageDays);

        return days;
    }

    public String getLastUrl() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String url = prefs.getString(lastUrlKey, null);

        return url;
    }

    public void setEnabled(boolean enabled) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(enabledStateKey, enabled);
        editor.apply();
    }

    public String getLastId() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(lastIdKey, null);

        return id;
    }

    public void setStorageDays(int days){
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(storageDaysKey, days);
        editor.apply();
    }

    /* Drops later copies of the first segment that directly repeats itself in the path. */
    public String dedupePath(String path) {
        // Example: "a/b/b/c/b" finds the first adjacent repeat at index 1 ("b") and removes every
        // later "b" wherever it sits, giving "a/b/c". The first segment is always kept.
        if (path == null){
            return null;
        }

        String sp[] = path.split("/");
        int dup = -1;

        for (int i = 0; i < sp.length; i++) {
            if (i >= 1 && dup == -1) {
                if (sp[i].equals(sp[i - 1])) {
                    dup = i - 1;
                }
            }
        }

        // Without an adjacent repeat the input is returned unchanged. Trailing slashes survive
        // only in that case, since split drops trailing empty segments.
        if (dup == -1) {
            return path;
        }

        String deduped = "";

        for (int i = 0; i < sp.length; i++) {
            if (i == 0) {
                deduped = sp[i];
            } else if (i != dup && sp[i].equals(sp[dup])) {
                continue;
            } else {
                deduped += "/" + sp[i];
            }
        }

        return deduped;
    }
}
