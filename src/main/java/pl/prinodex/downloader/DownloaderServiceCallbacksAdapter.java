/*
 * Passes the downloader service's callback calls straight through to the CPDownloadManager held by
 * a DownloaderServiceConnection. The connection hands a new instance to the service through
 * setCallbacks once binding succeeds. The service then uses it to check readiness, read the
 * package map and the running or next package, track the shared thread count, and push status
 * changes and progress back. Return values come back from the manager unchanged.
 */
package pl.prinodex.downloader;

import java.util.concurrent.ConcurrentHashMap;

import pl.prinodex.downloader.Service.DownloaderServiceCallbacks;

/**
 * Each callback runs the manager method of the same name.
 */
class DownloaderServiceCallbacksAdapter implements DownloaderServiceCallbacks {
    /**
     * Its manager field is read on every call, so this adapter keeps no manager reference of its
     * own.
     */
    final DownloaderServiceConnection connection;
    DownloaderServiceCallbacksAdapter(DownloaderServiceConnection connection){
        this.connection = connection;
    }

    @Override
    public void saveDownloads() {
        this.connection.manager.saveDownloads();
    }

    @Override
    public boolean isDownloadingDirReady() {
        return this.connection.manager.isDownloadingDirReady();
    }

    @Override
    public boolean isActive() {
        return this.connection.manager.isActive();
    }

    @Override
    public void decrementThreadCount() {
        // Lowers the manager's thread count. incrementThreadCount raises it, so the two move the count in
        // opposite directions.
        this.connection.manager.decrementThreadCount();

    }

    @Override
    public void incrementThreadCount() {
        this.connection.manager.incrementThreadCount();
    }

    @Override
    public void keepServiceRunning() {
        this.connection.manager.keepServiceRunning();
    }

    @Override
    public boolean isApplicationInProperState() {
        return this.connection.manager.isApplicationInProperState();
    }

    /**
     * StartDownloadRunnable prefers this package and falls back to getFirstReadyPackageToDownload
     * only when it is null. The service sees the same two sources here.
     */
    @Override
    public DownloaderPackage getCurrentlyRunningPackage() {
        return this.connection.manager.getCurrentlyRunningPackage();
    }

    @Override
    public DownloaderPackage getFirstReadyPackageToDownload() {
        return this.connection.manager.getFirstReadyPackageToDownload();
    }

    @Override
    public ConcurrentHashMap<String, DownloaderPackage> getPackages() {
        // Returns whatever reference the manager's getPackages gives, with no copy made at this
        // level.
        return this.connection.manager.getPackages();
    }

    @Override
    public int getThreadCount() {
        return this.connection.manager.getThreadCount();
    }

    @Override
    public void startDownloadThread() {
        this.connection.manager.startDownloadThread();
    }

    @Override
    public boolean isDownloadSupported() {
        return this.connection.manager.isDownloadSupported();
    }

    @Override
    public void setRunningPackage(DownloaderPackage runningPackage) {
        this.connection.manager.setRunningPackage(runningPackage);
    }

    @Override
    public void onPackageStatusChanged(DownloaderPackage downPack) {
        this.connection.manager.onPackageStatusChanged(downPack);
    }

    @Override
    public void updatePackageProgress(DownloaderPackage downPack, int progress) {
        this.connection.manager.updatePackageProgress(downPack, progress);
    }
}
