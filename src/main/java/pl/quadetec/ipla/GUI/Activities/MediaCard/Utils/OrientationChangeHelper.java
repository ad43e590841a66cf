/*
 * Lets an activity force an orientation and then release the lock once the device has physically
 * turned to match. requestOrientation stores the target as a Configuration.ORIENTATION_* value and
 * arms an OrientationListener. That listener writes each sensed orientation into
 * currentOrientation, and on a match it schedules OrientationUnlockTask through
 * unlockOrientationDelayed, which resets the activity to SCREEN_ORIENTATION_UNSPECIFIED 500 ms
 * later. The helper, listener and task share these package-visible fields directly. release must
 * be the last call, because it nulls the listener.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.navigation.ScreenOrientationListener;

/**
 * Śledzi orientację urządzenia i odblokowuje orientację activity, gdy osiągnie ona żądaną wartość.
 */
public class OrientationChangeHelper {

    private static final String TAG = "OrientationChangeHelper";

    /**
     * The activity whose requested orientation is unlocked; it is also the Context used to read
     * the auto-rotation setting.
     */
    Activity activity;

    ScreenOrientationListener orientationListener;

    /**
     * The target in Configuration.ORIENTATION_* terms. The listener resets it to
     * ORIENTATION_UNDEFINED after a match, and an undefined target is never reached by a reading.
     */
    @OrientationMode
    int targetOrientation;

    /**
     * -1 means there is no reading yet. Otherwise it holds the last orientation the listener
     * accepted while auto-rotation and the helper were both enabled.
     */
    int currentOrientation = -1;

    /**
     * When false the listener drops readings, so nothing is stored and no unlock fires.
     */
    boolean enabled = true;

    @IntDef({Configuration.ORIENTATION_PORTRAIT, Configuration.ORIENTATION_LANDSCAPE,
            Configuration.ORIENTATION_UNDEFINED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrientationMode {

    }

    /**
     * Listening starts at once, so readings are recorded before any target is set, and a later
     * request for the orientation already sensed unlocks without waiting.
     */
    public OrientationChangeHelper(Activity activity) {
        this.activity = activity;
        this.orientationListener = createOrientationListener();
        orientationListener.enable();
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so this must be called on a
     * Looper thread; the unlock then runs on that thread after 500 ms.
     */
    final void unlockOrientationDelayed() {
        // odblokowanie orientacji z opóźnieniem
        new Handler().postDelayed(new OrientationUnlockTask(this), 500);
        // The reading may go stale once listening stops, so the next request listens afresh.
        currentOrientation = -1;
    }

    private ScreenOrientationListener createOrientationListener() {
        return new OrientationListener(this, activity);
    }

    /**
     * Ustawia orientację, po osiągnięciu której orientacja activity zostanie odblokowana
     */
    public void requestOrientation(int orientation) {
        // For example, SCREEN_ORIENTATION_SENSOR_LANDSCAPE becomes ORIENTATION_LANDSCAPE, and an
        // unmapped value such as UNSPECIFIED becomes UNDEFINED.
        targetOrientation = convertOrientation(orientation);

        // The device already matches the target, so the unlock is scheduled now instead of waiting
        // for a sensor change.
        if (currentOrientation == targetOrientation) {

            DebugLog.verbose(TAG, "setRequestedOrientation - eqauls - reset");

            this.unlockOrientationDelayed();
            return;
        }

        // The listener reports again even if the device has not turned since it last reported.
        orientationListener.currentOrientation = -1;
        orientationListener.enable();
    }

    /**
     * Włącza / wyłącza reagowanie helpera na zmiany orientacji
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void release() {
        this.orientationListener.disable();
        this.orientationListener = null;
    }

    /**
     * Reads the system accelerometer-rotation setting. A null context or resolver, or a missing
     * setting (default 0), counts as disabled.
     */
    public static boolean isAutoRotationEnabled(Context context) {
        ContentResolver contentResolver = context != null ? context.getContentResolver() : null;

        if (contentResolver == null) {
            return false;
        }

        return Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /**
     * Zamienia stałą ActivityInfo.SCREEN_ORIENTATION_* na Configuration.ORIENTATION_*
     */
    private static
    @OrientationMode
    int convertOrientation(int orientation) {
        // The fixed, reverse, sensor and user variants of each axis all map to the same value, so
        // a reverse-landscape request is met by any landscape reading.
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
                return Configuration.ORIENTATION_LANDSCAPE;

            case ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
                return Configuration.ORIENTATION_PORTRAIT;

            default:
                return Configuration.ORIENTATION_UNDEFINED;
        }
    }
}
