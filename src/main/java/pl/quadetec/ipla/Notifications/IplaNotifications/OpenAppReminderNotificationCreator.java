/*
 * Parcelable.Creator behind OpenAppReminderNotification.CREATOR; it rebuilds instances from a
 * Parcel and allocates typed arrays of the requested size.
 */
package pl.quadetec.ipla.Notifications.IplaNotifications;

import android.os.Parcel;
import android.os.Parcelable;

final class OpenAppReminderNotificationCreator implements Parcelable.Creator<OpenAppReminderNotification>
{
    @Override
    public OpenAppReminderNotification createFromParcel(Parcel parcel)
    {
        return new OpenAppReminderNotification(parcel);
    }

    @Override
    public OpenAppReminderNotification[] newArray(int size)
    {
        return new OpenAppReminderNotification[size];
    }
}
