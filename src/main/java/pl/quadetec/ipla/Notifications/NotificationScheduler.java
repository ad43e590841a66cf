/*
 * Arms and cancels a delayed delivery for a reminder, choosing the mechanism by Android version.
 * On O and later it schedules a JobScheduler job for IplaNotificationScheduleJobService; below O
 * it sets an AlarmManager alarm whose PendingIntent starts IplaNotificationScheduleIntentService.
 * Both carry the serialized notification and its type, which the receiving service uses to rebuild
 * it, and both key the pending entry by an integer, so a later schedule or cancel for the same
 * reminder reaches the same entry.
 */
package pl.quadetec.ipla.Notifications;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import java.util.Date;
import java.util.List;

import pl.quadetec.ipla.Common.DebugLog;

class NotificationScheduler
{
    private static final String LOG_TAG = "NotificationScheduler";

    /**
     * alarmTime is an absolute wall-clock time in milliseconds. The method returns true once the
     * job or alarm is handed to the system and false when an exception is caught.
     */
    static boolean scheduleNotification(Context context, BaseNotification notification, long alarmTime)
    {
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O )
        {
            return scheduleJobNotification( context, notification, alarmTime );
        }

        try
        {
            DebugLog.verbose(LOG_TAG, "scheduleNotification");

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            Intent alarmIntent = new Intent(NotificationConstants.ALARM_TICK_ACTION);
            // The explicit class makes the intent start the IntentService; a later
            // cancelNotification must reproduce both the action and the class.
            alarmIntent.setClass(context, IplaNotificationScheduleIntentService.class);
            alarmIntent.putExtra(NotificationConstants.EXTRA_NOTIFICATION_DATA, NotificationSerializer.serialize(notification));
            alarmIntent.putExtra(NotificationConstants.EXTRA_NOTIFICATION_TYPE, notification.type);

            // requestCode keeps each reminder's PendingIntent distinct. FLAG_UPDATE_CURRENT reuses
            // a matching PendingIntent and swaps in the new extras, so set replaces that alarm
            // instead of adding a second one.
            PendingIntent alarmPendingIntent = PendingIntent.getService(context, notification.requestCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // RTC_WAKEUP fires at the wall-clock alarmTime and wakes the device if it is asleep.
            alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, alarmPendingIntent);
            DebugLog.verbose(LOG_TAG, "scheduleNotification : " + notification.getClass().getName() + " - current time: " + new Date().toString() + "  computed time: " + new Date(alarmTime).toString());

            return true;
        }
        catch( Exception e )
        {
            DebugLog.debug(LOG_TAG, "scheduleNotification - error");
            e.printStackTrace();
        }

        return false;
    }


    @TargetApi( Build.VERSION_CODES.O )
    private static boolean scheduleJobNotification(Context context, BaseNotification notification, long alarmTime)
    {
        try
        {
            DebugLog.verbose(LOG_TAG, "scheduleNotification via JobScheduler");

            Bundle bundle = new Bundle();
            bundle.putByteArray( NotificationConstants.EXTRA_NOTIFICATION_DATA, NotificationSerializer.serialize(notification));
            bundle.putInt( NotificationConstants.EXTRA_NOTIFICATION_TYPE, notification.type );

            ComponentName componentName = new ComponentName(context, IplaNotificationScheduleJobService.class);

            // The job id is requestCode, so scheduling the same reminder again replaces its
            // pending job. The latency is the remaining delay: an alarmTime two hours ahead gives
            // 7,200,000 ms.
            JobInfo.Builder jobInfoBuilder = new JobInfo.Builder(notification.requestCode, componentName)
                    .setMinimumLatency( alarmTime - System.currentTimeMillis() )
                    .setTransientExtras( bundle );

            JobScheduler jobScheduler =(JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            jobScheduler.schedule( jobInfoBuilder.build() );

            // Logging only: lists every pending job of the app after scheduling.
            List<JobInfo> jobInfoList = jobScheduler.getAllPendingJobs();
            for( JobInfo jobInfo : jobInfoList )
            {
                DebugLog.verbose(LOG_TAG, jobInfo.getId() + " " + jobInfo.toString());
            }

            DebugLog.verbose(LOG_TAG, "scheduleNotification26 : " + notification.getClass().getName() + " - current time: " + new Date().toString() + "  computed time: " + new Date(alarmTime).toString());

            return true;
        }
        catch( Exception e )
        {
            DebugLog.debug(LOG_TAG, "scheduleNotification26 - error");
            e.printStackTrace();
        }

        return false;
    }


    static boolean cancelNotification(Context context, BaseNotification notification)
    {
        try
        {
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O )
            {
                return cancelJobNotification( context, notification );
            }
            else
            {
                DebugLog.verbose(LOG_TAG, "cancelNotification");

                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                // Intent matching ignores extras, so this PendingIntent matches the scheduled one
                // through the same action, class and requestCode, and cancel removes that alarm.
                Intent intent = new Intent( NotificationConstants.ALARM_TICK_ACTION, null, context, IplaNotificationScheduleIntentService.class);
                intent.putExtra( NotificationConstants.EXTRA_NOTIFICATION_DATA, NotificationSerializer.serialize(notification));
                intent.putExtra( NotificationConstants.EXTRA_NOTIFICATION_TYPE, notification.type );

                PendingIntent pendingIntent = PendingIntent.getService(context, notification.requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                alarmManager.cancel(pendingIntent);

                return true;
            }
        }
        catch( Exception e )
        {
            DebugLog.debug(LOG_TAG, "cancelNotification - error");
            e.printStackTrace();
        }

        return false;
    }

    @TargetApi( Build.VERSION_CODES.O )
    private static boolean cancelJobNotification(Context context, BaseNotification notification)
    {
        try
        {
            DebugLog.verbose(LOG_TAG, "cancelNotification26");

            JobScheduler jobScheduler =(JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // Jobs were scheduled with requestCode as their id but are cancelled here by id; the
            // two match when requestCode equals id, as the three-argument BaseNotification
            // constructor sets them.
            jobScheduler.cancel( notification.id );

            return true;
        }
        catch( Exception e )
        {
            DebugLog.debug(LOG_TAG, "cancelNotification26 - error");
            e.printStackTrace();
        }
        return false;
    }

}
