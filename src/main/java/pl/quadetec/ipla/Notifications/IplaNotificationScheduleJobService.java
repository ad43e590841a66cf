/*
 * Delivers reminders on Android O and later, where NotificationScheduler schedules a job for this
 * service. onStartJob passes the parameters to a new thread through JobServiceRunnable. processJob
 * then rebuilds the notification from the job's transient extras, passes it to
 * IplaNotificationManager.handleScheduledNotification and reports the job finished.
 */
package pl.quadetec.ipla.Notifications;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Notifications.IplaNotifications.FinishVideoReminderNotification;
import pl.quadetec.ipla.Notifications.IplaNotifications.OpenAppReminderNotification;

@TargetApi( Build.VERSION_CODES.O )
@RequiresApi( Build.VERSION_CODES.O )
public class IplaNotificationScheduleJobService extends JobService
{
    @Override
    public boolean onStartJob( JobParameters params )
    {
        DebugLog.verbose("IplaNotificationScheduleJobService", "onStartJob");

        // onStartJob runs on the main thread, so the work moves to a new thread; returning true
        // tells the system the job keeps running until jobFinished is called.
        new Thread( new JobServiceRunnable( this, params ) ).start();

        return true;
    }

    final void processJob( @NonNull JobParameters params )
    {
        try
        {
            BaseNotification baseNotification;
            // These extras were set by scheduleJobNotification, and -1 stands for a missing type.
            Bundle bundle = params.getTransientExtras();
            byte[] data = bundle.getByteArray(NotificationConstants.EXTRA_NOTIFICATION_DATA);
            int type = bundle.getInt(NotificationConstants.EXTRA_NOTIFICATION_TYPE, -1);

            if( data != null && type != -1 )
            {
                switch( type )
                {
                    case BaseNotification.NotificationType.TYPE_OPEN_APP_REMINDER:
                        baseNotification = NotificationSerializer.deserialize(data, OpenAppReminderNotification.CREATOR);
                        // Unlike the intent-service path, an early return here still reaches the
                        // finally block.
                        if( baseNotification == null ) return;
                        IplaNotificationManager.handleScheduledNotification(this, baseNotification);
                        DebugLog.verbose("IplaNotificationScheduleJobService", "openAppReminderNotification");
                        break;

                    case BaseNotification.NotificationType.TYPE_FINISH_VIDEO_REMINDER:
                        baseNotification = NotificationSerializer.deserialize(data, FinishVideoReminderNotification.CREATOR);
                        if( baseNotification != null )
                        {
                            IplaNotificationManager.handleScheduledNotification(this, baseNotification);
                            DebugLog.verbose("IplaNotificationScheduleJobService", "finishVideoReminderNotification");
                        }
                        break;
                }
            }
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
        finally
        {
            // Runs on every path, including failures and unknown types, with needsReschedule
            // false, so a failed delivery is not retried.
            jobFinished( params, false );
        }
    }

    @Override
    public boolean onStopJob( JobParameters params )
    {
        // false asks the system not to reschedule a job that was stopped before it completed.
        return false;
    }
}
