package pl.quadetec.ipla.Notifications;

import android.app.Notification;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Class representing a generic notification object
 */
@JsonIgnoreProperties({"stability"})
public abstract class BaseNotification implements Parcelable
{    
    /**
     * No flags are reported because the parcel holds only ints and a string.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Allows to implement notification type
     */
    public class NotificationType
    {
        /**
         * These values travel with a scheduled intent or job as the type extra; -1 is reserved
         * there to mean "missing".
         */
        public static final int TYPE_OPEN_APP_REMINDER = 1;
        public static final int TYPE_FINISH_VIDEO_REMINDER = 2;
        public static final int TYPE_CONTINUE_VIDEO_REMINDER = 3;
        public static final int TYPE_OTHER = 4;
    }

    /**
     * id of system notification
     */
    public int id;
    /**
     * id of channel used to display system notification
     */
    public String channelId;
    /**
     * request code used for system notification pending intent
     */
    public int requestCode;
    /**
     * type of the notification
     */
    public int type;

    public BaseNotification() {}

    protected BaseNotification(int id, String channelId, int type)
    {
        this.id = id;
        this.channelId = channelId;
        // requestCode always equals id here, so the pending intent, the job id and the system
        // notification of one reminder share a single number.
        this.requestCode = id;
        this.type = type;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; the two must change together.
     */
    protected BaseNotification(Parcel in)
    {
        id = in.readInt();
        channelId = in.readString();
        requestCode = in.readInt();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(id);
        dest.writeString(channelId);
        dest.writeInt(requestCode);
        dest.writeInt(type);
    }

    /**
     * Method creating system notification object for given notification data
     * @param context context used to create system notification
     * @return system notification object
     */
    public abstract Notification createNotification(Context context);
}
