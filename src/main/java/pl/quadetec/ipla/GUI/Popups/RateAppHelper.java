/*
 * Holds the shared-preference keys and the rule behind the rate-app prompt. It also provides
 * helpers to count crashes, switch the prompt off, restart the launch count and open the app's
 * store page. RateAppPopup reads the same keys, so the key names and the STATE_SHOW value must
 * stay in step with it.
 */
package pl.quadetec.ipla.GUI.Popups;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

public class RateAppHelper {

    private static final int MIN_LAUNCH_COUNT = 4;
    static final String KEY_LAUNCH_COUNT = "key_launch_count";
    static final String KEY_RATE_APP_STATE = "key_rate_app_state";
    static final String KEY_CRASH_COUNT = "key_crash_count";
    static final String STATE_SHOW = "state_show";
    private static final String STATE_DISABLED = "state_disabled";
    private final static String LOG_TAG = "h";
    private static boolean enabled = true;

    /**
     * The crash count only grows in this code; any nonzero count makes shouldShowRate return
     * false.
     */
    public static void recordCrash() {
        int crashCount = SharedPreferencesUtils.getInt(KEY_CRASH_COUNT, 0);
        crashCount = crashCount + 1;
        SharedPreferencesUtils.putInt(KEY_CRASH_COUNT, crashCount);
    }

    public static void disable() {
        // Stored state no longer matches STATE_SHOW, so the prompt stops appearing.
        SharedPreferencesUtils.putString(KEY_RATE_APP_STATE, STATE_DISABLED);
    }

    public static void resetLaunchCount() {
        SharedPreferencesUtils.putInt(KEY_LAUNCH_COUNT, 0);
    }

    /**
     * state must be non-null; the match ignores case. Example: launchCount 4, crashCount 0, state
     * "state_show" → true; with launchCount 3 → false.
     */
    static boolean shouldShowRate(int launchCount, int crashCount, String state) {
        return state.equalsIgnoreCase(STATE_SHOW) && crashCount == 0 && launchCount >= MIN_LAUNCH_COUNT;
    }

    public static void openStore(Activity activity) {
        // The market: scheme targets an installed store app; if no activity handles it, the catch
        // opens the store's web page instead.
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // Opens the store in its own task, without keeping it in history
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

}
