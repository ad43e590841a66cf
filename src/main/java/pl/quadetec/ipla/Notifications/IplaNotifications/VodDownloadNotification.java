/*
 * Shows and refreshes a progress notification for a video download. The downloader calls
 * getNotification first, then reports changes through onStatusChanged and updateProgress. Once the
 * notification is shown, status changes, and progress changes more than a second after the last
 * refresh, start a VodDownloadNotificationUpdater thread. That thread reads progress and status
 * from this object and reposts under the same id. Download start, finish and no-space events are
 * also reported for the media.
 */
package pl.quadetec.ipla.Notifications.IplaNotifications;

import android.app.Notification;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppErrorInfo;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.prinodex.appevents.models.ExtraParams;
import pl.prinodex.downloader.DownloaderNotification;
import pl.quadetec.ipla.GUI.Activities.Downloads.DownloadsActivity;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Notifications.IplaNotificationManager;
import pl.quadetec.ipla.R;

public class VodDownloadNotification extends ImageNotification implements DownloaderNotification {
    public static final int TYPE_VOD_DOWNLOAD = 4;
    private static final long UPDATE_INTERVAL_MS = 1000;

    /**
     * The updater thread reads both fields. status starts at 5, which buildProgressNotification
     * shows as waiting.
     */
    int progress = 0;
    int status = 5;
    /**
     * Stays false until getNotification runs, so no updates are posted for a notification the
     * downloader never showed.
     */
    private boolean notificationShown = false;
    /**
     * Written by the updater when it runs, and compared in updateProgress to limit progress
     * refreshes.
     */
    long lastUpdateTime = 0;
    private MediaDef media;

    public static final Parcelable.Creator<VodDownloadNotification> CREATOR = new VodDownloadNotificationCreator();

    public VodDownloadNotification(String channelId, MediaDef mediaDef) {
        super(0, channelId, mediaDef, TYPE_VOD_DOWNLOAD);
        // The id is the object's hash code, so the updater reposts under the same id and replaces
        // the notification instead of adding another.
        this.id = this.hashCode();
        this.media = mediaDef;

        // Utworzenie domyślnego kanału do wyświetlania powiadomień z plików.
        if(!IplaNotificationManager.isChannelCreated(channelId)) {
            IplaNotificationManager.createChannel(channelId, IplaProcess.getInstance().getString(R.string.ipla_notification_channel_name), IplaProcess.getInstance().getString(R.string.ipla_notification_default_channel_description), true);
        }
    }

    @Override
    public Notification getNotification() {
        notificationShown = true;
        return createNotification(IplaProcess.getInstance());
    }

    @Override
    public int getNotificationId() {
        return id;
    }

    @Override
    public void onStatusChanged(int status) {
        // Must run before status is stored, because it compares the new status with the previous
        // one to skip repeats.
        reportDownloadEvent(status);
        this.status = status;
        // Status changes refresh without the one-second limit that applies to progress.
        if (notificationShown)
            scheduleUpdate();

    }

    private void scheduleUpdate() {
        new Thread(new VodDownloadNotificationUpdater(this)).start();
    }

    private void reportDownloadEvent(int status) {
        // A repeated status or a missing media sends nothing. Only statuses 0, 6 and 7 produce an
        // event: START, FINISH, and FINISH with an error.
        if (status == this.status || this.media == null) {
            return;
        }

        switch (status) {
            case 0:
                AppEvents.getInstance().sendEvent(
                        AppEventFactory.downloadEvent(this.media.mediaId,
                                ExtraParams.DownloadStatus.START)
                );
                break;

            case 6:
                AppEvents.getInstance().sendEvent(
                        AppEventFactory.downloadEvent(this.media.mediaId,
                                ExtraParams.DownloadStatus.FINISH)
                );
                break;

            case 7:
                AppEvents.getInstance().sendEvent(
                        AppEventFactory.downloadEvent(this.media.mediaId,
                                ExtraParams.DownloadStatus.FINISH, new AppErrorInfo(2, "no space left"))
                );
                break;
        }
    }

    @Override
    public void updateProgress(int progress) {
        if (progress != this.progress) {
            this.progress = progress;

            if (notificationShown) {
                // Progress refreshes are limited to one per second. Example: with lastUpdateTime
                // at 10000, a change at 10800 posts nothing and a change at 11001 starts an
                // update.
                if (System.currentTimeMillis() - lastUpdateTime > UPDATE_INTERVAL_MS) {
                    scheduleUpdate();
                }
            }
        }
    }

    /**
     * Maps the status to text, capitalises its first letter and appends the title. Example: status
     * 4 with title "Film" gives the error string, capitalised, followed by " - Film". Statuses 3
     * and 5 fall to the waiting text.
     */
    final Notification buildProgressNotification(Context context, int status, int progress) {
        String notificationText;
        switch (status) {
            case 0:
                notificationText = context.getString(R.string.downloaded_status_runing);
                break;
            case 1:
                notificationText = context.getString(R.string.downloaded_status_runing) + " " + context.getString(R.string.downloaded_status_paused);
                break;
            case 2:
                notificationText = context.getString(R.string.downloaded_status_runing) + " " + context.getString(R.string.downloaded_status_stopped);
                break;
            case 4:
                notificationText = context.getString(R.string.downloaded_status_error);
                break;
            case 6:
                notificationText = context.getString(R.string.downloaded_status_runing) + " " + context.getString(R.string.downloaded_status_finished);
                break;
            case 7:
                notificationText = context.getString(R.string.downloaded_status_error_no_space_left);
                break;
            default:
                notificationText = context.getString(R.string.downloaded_status_runing) + " " + context.getString(R.string.downloaded_status_waiting);
        }
        notificationText = notificationText.substring(0, 1).toUpperCase() + notificationText.substring(1);
        notificationText = notificationText + " - " + title;
        // The builder takes the channel id directly. The tap opens the downloads screen, using the
        // main activity as context while it exists.
        return new NotificationCompat.Builder(context, channelId)
                .setContentTitle(notificationText)
                .setSmallIcon(R.drawable.pw_notification)
                .setProgress(100, progress, false)
                .setContentIntent(DownloadsActivity.createPendingIntent(MainActivity.getInstance() != null ? MainActivity.getInstance() : context))
                .build();

    }

    @Override
    public Notification createNotification(Context context) {
        if (context == null) return null;

        // The initial notification uses status 5 and progress 0, so it reads as waiting.
        return buildProgressNotification(context, 5, 0);

    }


    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only base class fields are written, so a copy made from a parcel starts with progress 0,
        // status 5, no media and notificationShown false.
        super.writeToParcel(out, flags);
    }

    protected VodDownloadNotification(Parcel in) {
        super(in);
    }
}
