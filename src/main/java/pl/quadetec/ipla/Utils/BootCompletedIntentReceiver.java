/*
 * Broadcast receiver that, on a boot-completed broadcast, re-registers the periodic recommendation
 * refresh on television devices only. It then asks IplaNotificationManager to reschedule stored
 * notifications; broadcasts with any other action are ignored.
 */
package pl.quadetec.ipla.Utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.AndroidTV.Recommendations.RecommendationsUpdateJobService;
import pl.quadetec.ipla.GUI.AndroidTV.Recommendations.RecommendationsUpdateService;
import pl.quadetec.ipla.Notifications.IplaNotificationManager;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

/**
 * Used to schedule recurring tasks on device reboot.
 */
public class BootCompletedIntentReceiver extends BroadcastReceiver
{
    private static final String TAG = "BootCompletedReceiver";

    /**
     * From Android O onward the work goes to RecommendationsUpdateJobService. Earlier releases get
     * a repeating alarm that starts RecommendationsUpdateService.
     */
    private void scheduleRecommendations(Context context) {
        if (!ScreenUtils.isTelevision()) {
            DebugLog.verbose(TAG, "Not a tv - recommendations disabled");
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            RecommendationsUpdateJobService.scheduleJob(context);
            return;
        }
        
        DebugLog.verbose(TAG, "Scheduling recommendations update");
        /* Register service for updating recommendation */
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent alarmIntent = new Intent(context, RecommendationsUpdateService.class);
        // Request code 0 and flags 0 give the same PendingIntent identity on every boot, so
        // re-registering replaces the earlier alarm rather than stacking copies.
        PendingIntent pending = PendingIntent.getService(context, 0, alarmIntent, 0);

        // 1000 * 60 * 60 * 6 = 21,600,000 ms, well under the int maximum, so the int product does
        // not overflow before the cast.
        long everySixHours = (long) (1000 * 60 * 60 * 6);
        // Trigger time 0 on the elapsed-realtime clock has already passed, so the first run comes
        // as soon as the system allows and then roughly every six hours. Inexact repeating lets
        // the system batch the alarm, and the wakeup type can wake the device.
        alarm.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, 0, everySixHours, pending);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        DebugLog.verbose(TAG, "onReceive");

        if (!intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            return;
        }

        // Alarms are lost after reboot, so they are registered again here
        scheduleRecommendations(context);
        IplaNotificationManager.rescheduleStoredNotifications(context);
    }
}
