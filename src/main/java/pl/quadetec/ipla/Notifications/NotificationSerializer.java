package pl.quadetec.ipla.Notifications;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Turns a notification into bytes for an intent, job or store, and back.
 */
public class NotificationSerializer {

    public static byte[] serialize(Parcelable notification) {
        Parcel parcel = Parcel.obtain();
        try {
            notification.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Null when the bytes hold no notification the creator can read.
     */
    public static <T> T deserialize(byte[] data, Parcelable.Creator<T> creator) {
        if (data == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(data, 0, data.length);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } catch (RuntimeException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }
}
