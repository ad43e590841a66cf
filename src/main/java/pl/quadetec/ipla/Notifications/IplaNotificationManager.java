/*
 * Schedules, shows, restores and cancels the app's reminder notifications through static calls
 * that use the process-wide context. Open-app and finish-video reminders get a fixed id, are
 * handed to NotificationScheduler for later delivery and are saved in NotificationDataStore. When
 * their job or alarm fires, the delivery services call handleScheduledNotification, which posts
 * the reminder and deletes the saved copy, and rescheduleStoredNotifications re-arms whatever
 * copies remain. The continue-video reminder skips scheduling and storage and is posted at once on
 * a new thread. Every post goes through showSystemNotification, which honours the "spam"
 * preference, and the three public schedule or show methods create their channel first.
 */
package pl.quadetec.ipla.Notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Notifications.IplaNotifications.ContinueVideoReminderNotification;
import pl.quadetec.ipla.Notifications.IplaNotifications.FinishVideoReminderNotification;
import pl.quadetec.ipla.Notifications.IplaNotifications.OpenAppReminderNotification;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

/**
 * Class used to manage and display IPLA specific notifications
 */
public class IplaNotificationManager
{
    private static final String LOG_TAG = "IplaNotificationManager";

    /**
     * Fixed ids, one per reminder kind, given to the notification constructors and used as the
     * NotificationDataStore key suffix and for cancelling; because each kind reuses one id, a new
     * post of that kind replaces the visible one with the same id.
     */
    private static final int OPEN_APP_REMINDER_ID = 80001;
    private static final int FINISH_VIDEO_REMINDER_ID = 80002;
    private static final int CONTINUE_VIDEO_REMINDER_ID = 80003;


    public static void hideContinueVideoReminder()
    {
        try
        {
            DebugLog.verbose(LOG_TAG, "hideContinueVideoReminder");

            NotificationManager notificationManager = (NotificationManager) IplaProcess.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            // This only removes a notification already on screen; the continue-video reminder is
            // never scheduled, so there is no job or alarm to cancel.
            notificationManager.cancel( CONTINUE_VIDEO_REMINDER_ID );
        }
        catch( Exception e )
        {
            DebugLog.debug(LOG_TAG, "hideContinueVideoReminder - exception");
            e.printStackTrace();
        }
    }

    /**
     * schedules open app reminder
     */
    public static void scheduleOpenAppReminder()
    {
        // Reminders are skipped on television devices.
        if( ScreenUtils.isTelevision() )
        {
            return;
        }

        try
        {
            DebugLog.verbose(LOG_TAG, "scheduleOpenAppReminder");

            // On Android O and later the channel has to exist before anything is posted to it;
            // createChannel does nothing below O.
            createChannel(NotificationConstants.DEFAULT_CHANNEL_ID,
                    IplaProcess.getInstance().getString(R.string.ipla_notification_channel_name),
                    IplaProcess.getInstance().getString(R.string.ipla_notification_default_channel_description), false);

            OpenAppReminderNotification notification = new OpenAppReminderNotification(OPEN_APP_REMINDER_ID,
                                                                                       NotificationConstants.DEFAULT_CHANNEL_ID);
            // The reminder is armed for its own reminderTime and then persisted, so
            // rescheduleStoredNotifications can re-arm it; handleScheduledNotification deletes the
            // stored copy once it is delivered.
            NotificationScheduler.scheduleNotification(IplaProcess.getInstance(), notification, notification.reminderTime);

            NotificationDataStore.storeNotification(notification);
        }
        catch( Exception e )
        {
            // Any failure in channel creation, scheduling or storing is only logged, and the
            // boolean returned by scheduleNotification is ignored, so the caller never learns
            // whether the reminder was set.
            DebugLog.debug(LOG_TAG, "scheduleOpenAppReminder - exception");
        }
    }

    private static boolean isSpamEnabled()
    {
        // Notifications stay on unless "spam" was stored as false; the true default covers a
        // preference that was never written.
        return SharedPreferencesUtils.getBoolean("spam", true);
    }

    /**
     * schedules finish video reminder for given media
     * @param media referenced VOD
     * @param videoProgress video progress in %
     */
    public static void scheduleFinishVideoReminder(MediaDef media, int videoProgress)
    {
        if( ScreenUtils.isTelevision() )
        {
            return;
        }

        try
        {
            DebugLog.verbose(LOG_TAG, "scheduleFinishVideoReminder");

            createChannel(NotificationConstants.DEFAULT_CHANNEL_ID,
                    IplaProcess.getInstance().getString(R.string.ipla_notification_channel_name),
                    IplaProcess.getInstance().getString(R.string.ipla_notification_default_channel_description), false);


            // Progress is checked against the inclusive 25 to 75 range: 50 schedules a reminder
            // for the notification's finishTime, while 10 or 80 fall to the else branch, which
            // cancels only a stored reminder for this same media.
            if( videoProgress >= NotificationConstants.MIN_VIDEO_PROGRESS && videoProgress <= NotificationConstants.MAX_VIDEO_PROGRESS )
            {
                FinishVideoReminderNotification notification = new FinishVideoReminderNotification(FINISH_VIDEO_REMINDER_ID,
                                                                                                    NotificationConstants.DEFAULT_CHANNEL_ID,
                                                                                                    media);
                NotificationScheduler.scheduleNotification(IplaProcess.getInstance(), notification, notification.finishTime);

                NotificationDataStore.storeNotification(notification);
            }
            else
            {
                // The stored copy supplies both the mediaId to compare and the object
                // cancelNotification expects; a reminder saved for a different media is left
                // alone.
                FinishVideoReminderNotification finishVideoReminderNotification = NotificationDataStore.getNotification(FINISH_VIDEO_REMINDER_ID, FinishVideoReminderNotification.class);
                if( finishVideoReminderNotification != null && finishVideoReminderNotification.mediaId.equals( media.getMediaId() ) )
                {
                    // jeśli żadne z zakresów nie zachodzi, to kasujemy reminder
                    NotificationScheduler.cancelNotification(IplaProcess.getInstance(), finishVideoReminderNotification);
                    // Cancelling the job or alarm and deleting the stored copy go together;
                    // otherwise rescheduleStoredNotifications would re-arm the cancelled reminder.
                    NotificationDataStore.removeNotification(finishVideoReminderNotification.id);
                }
            }
        }
        catch( Exception e )
        {
            DebugLog.debug(LOG_TAG, "scheduleFinishVideoReminder - exception");
        }
    }

    /**
     * Final step for every reminder post. A null notification or a false "spam" preference ends
     * the call silently; otherwise the notification is posted under notificationId. This is
     * reached from handleScheduledNotification and ContinueVideoRunnable, so it can run on a
     * worker thread.
     */
    static void showSystemNotification(Context context, int notificationId, @Nullable Notification notification )
    {
        DebugLog.verbose(LOG_TAG, "showSystemNotification: " + notificationId);

        if( notification == null )
        {
            DebugLog.debug(LOG_TAG, "showSystemNotification - null system notification object");
            return;
        }

        if( !isSpamEnabled() )
        {
            DebugLog.verbose(LOG_TAG, "showSystemNotification - notifications disabled");
            return;
        }

        try
        {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, notification);
        }
        catch( Exception e )
        {
            DebugLog.debug(LOG_TAG, "showSystemNotification - error");
            e.printStackTrace();
        }
    }

    public static void showContinueVideoReminder( final MediaDef mediaDef )
    {
        if( ScreenUtils.isTelevision() )
        {
            return;
        }

        try
        {
            DebugLog.verbose(LOG_TAG, "showContinueVideoReminder");

            // The continue-video reminder uses the silent channel, with low importance and no
            // sound or vibration, and is neither stored nor scheduled.
            createChannel( NotificationConstants.SILENT_CHANNEL_ID,
                    IplaProcess.getInstance().getString(R.string.ipla_notification_channel_name),
                    IplaProcess.getInstance().getString(R.string.ipla_notification_player_channel_description), true);

            final ContinueVideoReminderNotification continueVideoReminderNotification = new ContinueVideoReminderNotification( CONTINUE_VIDEO_REMINDER_ID, NotificationConstants.SILENT_CHANNEL_ID, mediaDef);
            ContinueVideoRunnable continueVideoRunnable = new ContinueVideoRunnable( continueVideoReminderNotification );
            // The system notification is built and posted on a new thread, so this method returns
            // at once. The try block covers only channel creation and object construction, and
            // exceptions thrown on that thread are not caught here.
            new Thread( continueVideoRunnable ).start();
        }
        catch( Exception e )
        {
            DebugLog.debug(LOG_TAG, "showContinueVideoReminder - exception");
            e.printStackTrace();
        }
    }

    /**
     * Both delivery services call this once a job or alarm fires.
     */
    public static void handleScheduledNotification(Context context, BaseNotification notification)
    {
        try
        {
            DebugLog.verbose(LOG_TAG, "handleScheduledNotification");

            Notification systemNotification = notification.createNotification(context);
            showSystemNotification(context, notification.id, systemNotification);
            // The stored copy is removed after posting even when showSystemNotification skipped
            // the post because of a null object or the preference, so
            // rescheduleStoredNotifications will not re-arm a delivered reminder; if
            // createNotification throws, removal is skipped and the copy stays.
            NotificationDataStore.removeNotification(notification.id);
        }
        catch( Exception e )
        {
            DebugLog.debug(LOG_TAG, "handleScheduledNotification - exception");
            e.printStackTrace();
        }
    }

    /**
     * removes all system notifications
     */
    public static void closeAllNotifications()
    {
        try
        {
            DebugLog.verbose(LOG_TAG, "closeAllNotifications");

            NotificationManager notificationManager = (NotificationManager) IplaProcess.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            // cancelAll clears every notification this app has posted, not only the three reminder
            // ids, and pending jobs and alarms stay scheduled.
            notificationManager.cancelAll();
        }
        catch( Exception e )
        {
            DebugLog.debug(LOG_TAG, "closeAllNotifications - exception");
            e.printStackTrace();
        }
    }

    /**
     * reschedules jobs/alarms for stored notification data
     */
    public static void rescheduleStoredNotifications( Context context )
    {
        if( ScreenUtils.isTelevision() )
        {
            return;
        }

        // reschedule open app reminder
        OpenAppReminderNotification openAppReminderNotification = NotificationDataStore.getNotification( OPEN_APP_REMINDER_ID, OpenAppReminderNotification.class);
        if( openAppReminderNotification != null )
        {
            NotificationScheduler.scheduleNotification(context, openAppReminderNotification, openAppReminderNotification.reminderTime);
        }

        // reschedule finish video reminder
        FinishVideoReminderNotification finishVideoReminderNotification = NotificationDataStore.getNotification( FINISH_VIDEO_REMINDER_ID, FinishVideoReminderNotification.class);
        if( finishVideoReminderNotification != null )
        {
            NotificationScheduler.scheduleNotification(context, finishVideoReminderNotification, finishVideoReminderNotification.finishTime);
        }
    }

    /**
     * Below Android O channels do not exist, so the answer is true; from O on it is false when the
     * NotificationManager is unavailable or has no channel with this id.
     */
    public static boolean isChannelCreated(String channelId)
    {
        boolean isChannelCreated = true;
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O )
        {
            NotificationManager notificationManager = (NotificationManager) IplaProcess.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            if( notificationManager == null || notificationManager.getNotificationChannel( channelId ) == null )
            {
                isChannelCreated = false;
            }
        }

        return isChannelCreated;
    }


    /**
     * Method used to create system notification channel (used only on Android O+)
     */
    public static void createChannel( final String channelId, final String channelName, final String channelDescription, final boolean silent)
    {
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O )
            {
                try
                {
                    NotificationManager notificationManager = (NotificationManager) IplaProcess.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

                    // Silent channels get low importance and no sound or vibration. These settings
                    // must be on the channel object before createNotificationChannel, because the
                    // app cannot change them on a channel that already exists.
                    int importance = silent ? NotificationManager.IMPORTANCE_LOW : NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel notificationChannel = new NotificationChannel( channelId, channelName, importance);
                    notificationChannel.setDescription( channelDescription );

                    if( silent )
                    {
                        notificationChannel.setSound( null,null );
                        notificationChannel.enableVibration(false);
                    }
                    // Registering an id that already exists does not add a second channel, which
                    // lets callers run this before every reminder.
                    notificationManager.createNotificationChannel( notificationChannel );
                }
                catch( Exception ex )
                {
                    ex.printStackTrace();
                }
            }
    }
}
