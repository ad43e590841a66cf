/*
 * Posts a continue-video reminder from a worker thread: run builds the system notification from
 * the wrapped ContinueVideoReminderNotification using the process context and shows it under that
 * notification's id.
 */
package pl.quadetec.ipla.Notifications;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.Notifications.IplaNotifications.ContinueVideoReminderNotification;

final class ContinueVideoRunnable implements Runnable
{
    final ContinueVideoReminderNotification notification;

    ContinueVideoRunnable( ContinueVideoReminderNotification notification )
    {
        this.notification = notification;
    }

    @Override
    public void run()
    {
        // A null notification makes run do nothing.
        if( notification != null )
        {
            IplaNotificationManager.showSystemNotification( IplaProcess.getInstance(), notification.id, notification.createNotification( IplaProcess.getInstance()) );
        }
    }
}
