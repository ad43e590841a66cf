/*
 * Takes the result of one asynchronous image load started by the service updater and turns the
 * loaded bitmap into a recommendation notification. The updater passes in the media item and its
 * slot index. When the load completes, the owning service builds the notification and posts it
 * under id index+1, replacing whatever was in that slot. Start, failure and cancellation are
 * ignored, so an item whose image fails to load gets no notification.
 */
package pl.quadetec.ipla.GUI.AndroidTV.Recommendations;

import android.app.Notification;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Media.MediaDef;

class NotificationImageListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final int index;
    final MediaDef media;
    final RecommendationsServiceUpdater owner;

    NotificationImageListener(RecommendationsServiceUpdater owner, MediaDef media, int index) {
        this.owner = owner;
        this.media = media;
        this.index = index;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        try {
            Notification notification = this.owner.service.buildNotification(this.media, this.index, bitmap);
            if (notification != null) {
                // Notification ids are offset by one, so slot 0 posts as id 1 and slot 7 as id 8.
                // Cancelling first removes any earlier notification with the same id before the
                // new one is posted.
                this.owner.service.notificationManager.cancel(this.index + 1);
                this.owner.service.notificationManager.notify(this.index + 1, notification);
            } else {
                DebugLog.debug("RecommendationsService", "Reco notification null :(");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason reason) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
