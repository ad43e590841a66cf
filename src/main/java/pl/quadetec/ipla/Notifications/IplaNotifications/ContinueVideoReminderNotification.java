/*
 * Builds the reminder that invites the user to resume a video, with the media id and cpid taken
 * from a MediaDef and carried through a Parcel. createNotification loads a cover image and picks a
 * big-picture or big-text layout. It wires the tap, and the optional watch-later button, to
 * pending intents that start ContinueVideoReminderNotificationActivity, which handles the request
 * and closes.
 */
package pl.quadetec.ipla.Notifications.IplaNotifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;

import pl.quadetec.ipla.General.Managers.LocalMediaManager.LocalMediaEntity;
import pl.quadetec.ipla.General.Managers.LocalMediaManager.LocalMediaManager;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.R;

public class ContinueVideoReminderNotification extends ImageNotification
{
    /**
     * Type code handed to the base class; the sibling classes use 1, 2 and 4, so 3 keeps this
     * notification apart from them.
     */
    public static final int TYPE_CONTINUE_VIDEO = 3;

    public String mediaId;
    public int cpid;

    public ContinueVideoReminderNotification(int id, String channelId, MediaDef mediaDef)
    {
        super(id, channelId, mediaDef, TYPE_CONTINUE_VIDEO);
        this.mediaId = mediaDef.mediaId;
        this.cpid = mediaDef.mediaCpid;
    }

    @Override
    public Notification createNotification(Context context)
    {
        if (context == null) return null;

        NotificationCompat.Builder builder;

        // loadBitmap loads synchronously and returns null on failure, so this call blocks until
        // the image is read or fetched, and null selects the text-only layout below.
        Bitmap image = loadBitmap(this.mediaId);

        if (image != null)
        {
            // Tapping opens the video with autoplay through the activity. Auto-cancel is off, so
            // the notification stays after a tap, and no sound is set.
            builder = new NotificationCompat.Builder(context)
                    .setContentTitle(context.getString(R.string.ipla_continue_video_notification_summary_text))
                    .setSmallIcon(R.drawable.pw_notification)
                    .setStyle(new NotificationCompat.BigPictureStyle()
                            .bigPicture(image)
                            .setBigContentTitle(title)

                            .setSummaryText(context.getString(R.string.ipla_continue_video_notification_summary_text)))
                    .setContentIntent(ContinueVideoReminderNotificationActivity.createOpenVodPendingIntent(mediaId,
                            cpid, context))
                    .setSound(null, -1)
                    .setAutoCancel(false);
        }
        else
        {
            builder = new NotificationCompat.Builder(context)
                    .setContentTitle(context.getString(R.string.ipla_continue_video_notification_summary_text))
                    .setSmallIcon(R.drawable.pw_notification)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(title)
                            .setSummaryText(context.getString(R.string.ipla_continue_video_notification_summary_text)))
                    .setContentIntent(ContinueVideoReminderNotificationActivity.createOpenVodPendingIntent(mediaId,
                            cpid, context))
                    .setSound(null, -1)
                    .setAutoCancel(false);
        }

        // The watch-later button is added only for cpid 1 and only while the media is not already
        // on the watch-later list, so a title saved earlier gets no button.
        if (cpid == 1 && !LocalMediaManager.containsTitle(mediaId, LocalMediaEntity.LOCAL_TYPE.TYPE_WATCHLATER))
        {
            PendingIntent watchLaterIntent = ContinueVideoReminderNotificationActivity.createWatchLaterPendingIntent(mediaId, context);
            builder.addAction(new NotificationCompat.Action(R.drawable.obejrzyj_pozniej_ico, context.getString(R.string.watch_later), watchLaterIntent));
        }

        // Channels exist only from Android 8.0, so the channel id is set only on API 26 and above.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            builder.setChannelId(channelId);
        }

        return builder.build();
    }


    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Subclass fields are written after the base class's, and the Parcel constructor must read
        // them back in the same order: mediaId, then cpid.
        super.writeToParcel(out, flags);
        out.writeString(mediaId);
        out.writeInt(cpid);
    }

    protected ContinueVideoReminderNotification(Parcel in) {
        super(in);
        this.mediaId = in.readString();
        this.cpid = in.readInt();
    }

    /**
     * CREATOR rebuilds instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<ContinueVideoReminderNotification> CREATOR = new ContinueVideoReminderNotificationCreator();

}
