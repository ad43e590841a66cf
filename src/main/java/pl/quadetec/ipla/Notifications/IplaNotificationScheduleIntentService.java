/*
 * Delivers reminders on the alarm path used before Android O. NotificationScheduler points its
 * AlarmManager PendingIntent at this service, and each intent is handled on the IntentService
 * worker thread: the notification is rebuilt from the byte array and type extras and passed to
 * IplaNotificationManager.handleScheduledNotification.
 */
package pl.quadetec.ipla.Notifications;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.NonNull;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Notifications.IplaNotifications.FinishVideoReminderNotification;
import pl.quadetec.ipla.Notifications.IplaNotifications.OpenAppReminderNotification;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

/**
 * Service used to handle scheduled notifications - passing received notifications
 * to IplaNotificationManager destination
 */
public class IplaNotificationScheduleIntentService extends IntentService
{
    public IplaNotificationScheduleIntentService()
    {
        super("IplaNotificationScheduleIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        DebugLog.verbose("IplaNotificationScheduleIntentService", "onHandleIntent");

        // An alarm that fires on a television device is dropped without posting and without
        // clearing the stored copy.
        if( ScreenUtils.isTelevision() )
        {
            return;
        }

        if( intent != null )
        {
            processIntent(intent);
        }
    }

    private void processIntent(@NonNull Intent intent)
    {
        try
        {
            BaseNotification baseNotification;
            byte[] data = intent.getExtras().getByteArray(NotificationConstants.EXTRA_NOTIFICATION_DATA);
            // -1 marks a missing type extra, since the real types start at 1.
            int type = intent.getExtras().getInt(NotificationConstants.EXTRA_NOTIFICATION_TYPE, -1);

            if( data != null && type != -1 )
            {
                // The type chooses which Parcelable CREATOR deserializes the bytes; any other type
                // value falls through the switch and is ignored.
                switch( type )
                {
                    case BaseNotification.NotificationType.TYPE_OPEN_APP_REMINDER:
                        baseNotification = NotificationSerializer.deserialize(data, OpenAppReminderNotification.CREATOR);
                        // If deserialization fails the method returns early, and the stored copy
                        // is left in place.
                        if( baseNotification == null ) return;
                        IplaNotificationManager.handleScheduledNotification(this, baseNotification);
                        break;

                    case BaseNotification.NotificationType.TYPE_FINISH_VIDEO_REMINDER:
                        baseNotification = NotificationSerializer.deserialize(data, FinishVideoReminderNotification.CREATOR);
                        if( baseNotification != null )
                        {
                            IplaNotificationManager.handleScheduledNotification(this, baseNotification);
                        }
                        break;
                }
            }
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }
}
