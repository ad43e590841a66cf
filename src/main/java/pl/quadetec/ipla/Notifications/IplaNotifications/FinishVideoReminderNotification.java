/*
 * Builds the reminder that points back to a video, together with the moment it is meant for. The
 * constructor copies the media id and cpid from a MediaDef and fixes finishTime.
 * createNotification builds a notification whose tap opens the video's info screen through a
 * deep-link VIEW intent. The fields travel through a Parcel in a fixed order.
 */
package pl.quadetec.ipla.Notifications.IplaNotifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.WorkerThread;
import android.support.v4.app.NotificationCompat;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Notifications.NotificationConstants;
import pl.quadetec.ipla.R;

public class FinishVideoReminderNotification extends ImageNotification
{
    public static final int TYPE_FINISH_VIDEO = 2;

    public String mediaId;
    public int cpid;
    /**
     * Epoch milliseconds set once at construction and kept through parceling.
     */
    public long finishTime;

    /**
     * Leaves mediaId null, cpid 0 and finishTime 0.
     */
    public FinishVideoReminderNotification()
    {
        super();
    }

    public FinishVideoReminderNotification(int id, String channelId, MediaDef mediaDef)
    {
        super(id, channelId, mediaDef, TYPE_FINISH_VIDEO);
        this.mediaId = mediaDef.mediaId;
        this.cpid = mediaDef.mediaCpid;
        this.finishTime = calculateFinishTime();
    }

    /**
     * Returns now plus 48 hours (172800000 ms), moved into the 9:00–18:00 window with minutes and
     * seconds zeroed. Example: created Monday 20:30 gives Wednesday 20:30; hour 20 is at least 18,
     * so the result is Wednesday 18:00. Created Monday 13:42 gives Wednesday 13:00, since only the
     * minutes drop.
     */
    private long calculateFinishTime()
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.setTimeZone(TimeZone.getDefault());

        // Debug builds schedule the reminder one hour ahead, with no clamping.
        if (NotificationConstants.DEBUG)
        {
            cal.add(Calendar.MILLISECOND, 3600000);

            return cal.getTime().getTime();
        }

        cal.add(Calendar.MILLISECOND, 172800000);

        int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);

        // keep the reminder between 9:00 and 18:00
        if (hourOfDay < 9)
        {
            cal.set(Calendar.HOUR_OF_DAY, 9);
        }
        else if (hourOfDay >= 18)
        {
            cal.set(Calendar.HOUR_OF_DAY, 18);
        }

        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);

        return cal.getTime().getTime();
    }

    @WorkerThread
    @Override
    public Notification createNotification(Context context)
    {
        if (context == null) return null;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(buildVodUrl(mediaId, cpid)));

        // A request code from the current time, truncated to int, gives each call its own
        // PendingIntent instead of one shared for the same target. Flag 0 returns any matching one
        // unchanged.
        PendingIntent contentIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, 0);

        // loadBitmap blocks on disk or network, which is why this method is marked for worker
        // threads.
        Bitmap image = loadBitmap(this.mediaId);

        NotificationCompat.Builder builder;

        if (image != null) {
            builder = new NotificationCompat.Builder(context)
                    .setContentTitle(IplaProcess.getInstance().getString(R.string.ipla_finish_video_notification_summary_text))
                    .setSmallIcon(R.drawable.pw_notification)
                    .setStyle(new NotificationCompat.BigPictureStyle()
                            .bigPicture(image)
                            .setBigContentTitle(title))
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true);
        } else {
            builder = new NotificationCompat.Builder(context)
                    .setContentTitle(IplaProcess.getInstance().getString(R.string.ipla_finish_video_notification_summary_text))
                    .setSmallIcon(R.drawable.pw_notification)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(title))
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true);
        }

        // The channel is set only where channels exist, API 26 and above.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            builder.setChannelId(channelId);
        }

        return builder.build();
    }

    /**
     * Example: media "123" with cpid 1 yields a URI that ends in cmd=startvodinfo&cpid=1&id=123
     * after the app's scheme prefix.
     */
    private static String buildVodUrl(String mediaId, int cpId)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("ipla://cmd-");
        sb.append("cmd=startvodinfo");
        sb.append("&");
        sb.append("cpid=").append(cpId);
        sb.append("&");
        sb.append("id=").append(mediaId);

        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order must match the Parcel constructor: base fields first, then mediaId, cpid and
        // finishTime.
        super.writeToParcel(out, flags);
        out.writeString(mediaId);
        out.writeInt(cpid);
        out.writeLong(finishTime);
    }

    protected FinishVideoReminderNotification(Parcel in) {
        super(in);
        this.mediaId = in.readString();
        this.cpid = in.readInt();
        this.finishTime = in.readLong();
    }

    public static final Parcelable.Creator<FinishVideoReminderNotification> CREATOR = new FinishVideoReminderNotificationCreator();
}
