/*
 * Parcelable.Creator behind ContinueVideoReminderNotification.CREATOR; it rebuilds an instance
 * through the Parcel constructor and allocates typed arrays of the requested size.
 */
package pl.quadetec.ipla.Notifications.IplaNotifications;

import android.os.Parcel;
import android.os.Parcelable;

final class ContinueVideoReminderNotificationCreator implements Parcelable.Creator<ContinueVideoReminderNotification>
{
    @Override
    public ContinueVideoReminderNotification createFromParcel(Parcel parcel)
    {
        return new ContinueVideoReminderNotification(parcel);
    }

    @Override
    public ContinueVideoReminderNotification[] newArray(int size)
    {
        return new ContinueVideoReminderNotification[size];
    }
}
