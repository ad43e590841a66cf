/*
 * Parcelable.Creator behind FinishVideoReminderNotification.CREATOR; it rebuilds instances through
 * the protected Parcel constructor and allocates typed arrays of the requested size.
 */
package pl.quadetec.ipla.Notifications.IplaNotifications;

import android.os.Parcel;
import android.os.Parcelable;

final class FinishVideoReminderNotificationCreator implements Parcelable.Creator<FinishVideoReminderNotification>
{
    @Override
    public FinishVideoReminderNotification createFromParcel(Parcel parcel)
    {
        return new FinishVideoReminderNotification(parcel);
    }

    @Override
    public FinishVideoReminderNotification[] newArray(int size)
    {
        return new FinishVideoReminderNotification[size];
    }
}
