/*
 * Builds the reminder that asks the user to come back to the app, with its time fixed at
 * construction by calculateReminderTime. Its tap opens the app through a deep-link VIEW intent,
 * and reminderTime travels through a Parcel after the base class fields.
 */
package pl.quadetec.ipla.Notifications.IplaNotifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import pl.quadetec.ipla.Notifications.BaseNotification;
import pl.quadetec.ipla.Notifications.NotificationConstants;
import pl.quadetec.ipla.R;

public class OpenAppReminderNotification extends BaseNotification
{
    public static final int TYPE_OPEN_APP = 1;

    /**
     * Epoch milliseconds of the planned reminder, set by the two-argument constructor or read from
     * a parcel; it stays 0 after the no-argument constructor.
     */
    public long reminderTime;

    public OpenAppReminderNotification()
    {
        super();
    }

    public OpenAppReminderNotification(int id, String channelId)
    {
        super(id, channelId, TYPE_OPEN_APP);
        this.reminderTime = calculateReminderTime();
    }

    /**
     * Returns now plus 14 days (1209600000 ms), moved into the 9:00–18:00 window with minutes and
     * seconds zeroed. Example: created at 06:10 gives 06:10 two weeks later; hour 6 is below 9, so
     * the result is 09:00 that day.
     */
    private long calculateReminderTime()
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.setTimeZone(TimeZone.getDefault());

        // Debug builds use two hours from now, without clamping.
        if (NotificationConstants.DEBUG)
        {
            cal.add(Calendar.MILLISECOND, 7200000);

            return cal.getTime().getTime();
        }

        cal.add(Calendar.MILLISECOND, 1209600000);

        // keep the reminder between 9:00 and 18:00
        int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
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

    @Override
    public Notification createNotification(Context context)
    {
        if (context == null) return null;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("ipla://cmd-cmd=openApp"));

        // A time-based request code gives each build its own PendingIntent; flag 0 returns any
        // matching one unchanged.
        PendingIntent contentIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(context.getString(R.string.ipla_open_app_notification_title))
                .setContentText(context.getString(R.string.ipla_open_app_notification_content))
                .setSmallIcon(R.drawable.pw_notification)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        // The channel applies only on API 26 and above.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            builder.setChannelId(channelId);
        }

        return builder.build();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // reminderTime must be read after the base fields, as the Parcel constructor does.
        super.writeToParcel(out, flags);
        out.writeLong(reminderTime);
    }

    protected OpenAppReminderNotification(Parcel in) {
        super(in);
        this.reminderTime = in.readLong();
    }

    public static final Parcelable.Creator<OpenAppReminderNotification> CREATOR = new OpenAppReminderNotificationCreator();
}
