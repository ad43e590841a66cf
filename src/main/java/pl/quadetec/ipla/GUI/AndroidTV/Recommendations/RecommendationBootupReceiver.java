/*
 * On boot completion on a TV device, schedules an inexact repeating alarm that starts
 * RecommendationsUpdateService about every half day.
 */
package pl.quadetec.ipla.GUI.AndroidTV.Recommendations;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public class RecommendationBootupReceiver extends BroadcastReceiver {

    private final static String TAG = "RecommendationReceiver";
    /**
     * Used as an elapsed-realtime trigger time, so 0 is already past and the first update is due
     * right away.
     */
    private final static long INITIAL_DELAY = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "BootupActivity on receive");

        // Matches the action by suffix; any other broadcast is ignored.
        if (intent.getAction().endsWith("android.intent.action.BOOT_COMPLETED"))
            scheduleRecommendationUpdates(context);
    }



    private void scheduleRecommendationUpdates(Context context) {

        // On non-TV devices nothing is scheduled.
        if (!ScreenUtils.isTelevision()) {

            Log.d(TAG, "Not a tv - recommendations disabled");
        } else {

            // The wakeup alarm type lets the update run while the device is asleep. The pending
            // intent uses request code 0 and flags 0.
            Log.d(TAG, "Scheduling recommendations update");
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setInexactRepeating(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    INITIAL_DELAY,
                    AlarmManager.INTERVAL_HALF_DAY,
                    PendingIntent.getService(
                            context,
                            0,
                            new Intent(context, RecommendationsUpdateService.class),
                            0));
        }
    }
}
