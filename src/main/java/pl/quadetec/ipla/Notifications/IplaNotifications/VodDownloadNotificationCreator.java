/*
 * Parcelable.Creator behind VodDownloadNotification.CREATOR; it rebuilds instances through the
 * Parcel constructor and allocates typed arrays of the given size.
 */
package pl.quadetec.ipla.Notifications.IplaNotifications;

import android.os.Parcel;
import android.os.Parcelable;

final class VodDownloadNotificationCreator implements Parcelable.Creator<VodDownloadNotification>
{
    @Override
    public VodDownloadNotification createFromParcel(Parcel parcel)
    {
        return new VodDownloadNotification(parcel);
    }

    @Override
    public VodDownloadNotification[] newArray(int size)
    {
        return new VodDownloadNotification[size];
    }
}
