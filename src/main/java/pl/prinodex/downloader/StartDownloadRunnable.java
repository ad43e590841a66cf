/*
 * Starts the downloader service for a package unless one is already running with status 0. The
 * running package, or failing that the first ready one, supplies the notification put on the start
 * intent. The service is bound through the manager's connection and then started, and a failed
 * bind is retried through startDownloadThread.
 */
package pl.prinodex.downloader;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import pl.prinodex.downloader.Service.DownloaderService;

class StartDownloadRunnable implements Runnable {
    final CPDownloadManager manager;
    StartDownloadRunnable(CPDownloadManager manager){
        this.manager = manager;
    }

    @Override
    public void run() {
        DownloaderPackage runningPackage = this.manager.getCurrentlyRunningPackage();
        if (runningPackage != null && runningPackage.getStatus() == 0) {
            return;
        }

        DownloaderPackage packageToDownload = this.manager.getFirstReadyPackageToDownload();
        // A running package whose status is not 0 is still preferred over the first ready one.
        DownloaderPackage packageToStart = runningPackage != null ? runningPackage : packageToDownload;

        if (packageToStart == null) {
            Log.d(this.manager.logTag, "Brak paczek do ściągnięcia");
        } else {

            Intent intent = new Intent(this.manager.context, DownloaderService.class);
            intent.setAction("pl.quadetec.ipla.ACTION_START_DOWNLOADS");
            intent.putExtra("UserAgent", this.manager.userAgent);
            intent.putExtra("Notification", packageToStart.getDownloaderNotification().getNotification());
            intent.putExtra("NotificationID", packageToStart.getDownloaderNotification().getNotificationId());
            if (this.manager.context.bindService(intent, this.manager.serviceConnection, Context.BIND_AUTO_CREATE)) {
                this.manager.startServiceSafely(intent);
                this.manager.pendingOperations = 0;
            } else {
                // Retry binding, giving up after five failed attempts
                this.manager.pendingOperations++;
                // pendingOperations counts failed binds. Failures one to four reschedule, the
                // fifth resets the count to 0 without rescheduling, and a successful bind also
                // resets it.
                if (this.manager.pendingOperations == 5) {
                    this.manager.pendingOperations = 0;
                } else {
                    this.manager.startDownloadThread();
                }
            }
        }
    }
}
