/*
 * Runnable, started on its own thread, that reposts a download's progress notification under its
 * id, using the status and progress current when it runs.
 */
package pl.quadetec.ipla.Notifications.IplaNotifications;

import android.app.NotificationManager;
import android.content.Context;

import pl.quadetec.ipla.General.IplaProcess;

class VodDownloadNotificationUpdater implements Runnable {
    final VodDownloadNotification notification;

    VodDownloadNotificationUpdater(VodDownloadNotification notification) {
        this.notification = notification;
    }

    @Override
    public void run() {
        // The time is stored before posting, so updateProgress measures its one-second limit from
        // this run.
        notification.lastUpdateTime = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) IplaProcess.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(notification.id, notification.buildProgressNotification(IplaProcess.getInstance(),notification.status , notification.progress));
        }
    }
}
