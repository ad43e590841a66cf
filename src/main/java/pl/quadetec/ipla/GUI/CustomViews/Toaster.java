/*
 * Static entry points for short or long custom toasts. Every path ends in showOnActivity, which
 * hands a ToastRunnable to runOnUiThread, so callers may use these from any thread. A null
 * activity shows nothing.
 */
package pl.quadetec.ipla.GUI.CustomViews;

import android.app.Activity;
import android.widget.Toast;

import pl.quadetec.ipla.GUI.MainActivity;

public class Toaster {

    /**
     * The deprecated overloads without an Activity go through show, which takes its activity from
     * MainActivity.getInstance().
     */
    @Deprecated
    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }
    @Deprecated
    public static void showShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }
    public static void showLong(String text, Activity activity) {
        showOnActivity(text, Toast.LENGTH_LONG, activity);
    }
    public static void showShort(String text, Activity activity) {
        showOnActivity(text, Toast.LENGTH_SHORT, activity);
    }

    /**
     * The activity comes from MainActivity.getInstance(). When that returns null, nothing is
     * shown.
     */
    public static void show(String text, int duration) {
        Activity activity = MainActivity.getInstance();
        showOnActivity(text, duration, activity);
    }

    public static void showOnActivity(String text, int duration, Activity activity) {
        if (activity != null) {
            activity.runOnUiThread(new ToastRunnable(activity, text, duration));
        }
    }


}
