/*
 * Links CPDownloadManager to DownloaderService. On connection it stores the service taken from the
 * local binder, marks the manager bound and registers callbacks. On disconnection it only clears
 * the bound flag.
 */
package pl.prinodex.downloader;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import pl.prinodex.downloader.Service.DownloaderService;

class DownloaderServiceConnection implements ServiceConnection {
    final CPDownloadManager manager;
    DownloaderServiceConnection(CPDownloadManager manager){
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // The cast holds only for the local binder of DownloaderService. A binder of any other
        // type throws ClassCastException here.
        DownloaderService.LocalBinder binder = (DownloaderService.LocalBinder) service;

        this.manager.downloaderService = binder.getService();
        this.manager.serviceBound = true;

        // Registered after the service field and bound flag are set, so callbacks run against a
        // manager that already sees the service.
        this.manager.downloaderService.setCallbacks(new DownloaderServiceCallbacksAdapter(this));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.manager.serviceBound = false;
    }
}
