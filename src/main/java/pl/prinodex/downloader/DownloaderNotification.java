package pl.prinodex.downloader;

import android.app.Notification;

/**
 * Interface defining methods used to control notification state of download manager application
 */
public interface DownloaderNotification
{
    /**
     * Update notification progress state
     *
     * @param progress
     *            current progress of download
     */
    public void updateProgress(int progress);

    /**
     * Get retrieved notification
     * 
     * @return The retrieved notification
     */
    public Notification getNotification();

    /**
     * Get id of retrieved notification
     * 
     * @return The id of retrieved notification
     */
    public int getNotificationId();

    /**
     * On DownloaderPackage status changed event processing
     * 
     * @param status
     *            The status of package
     */
    public void onStatusChanged(int status);
}
