package pl.prinodex.downloader;

import java.util.concurrent.ConcurrentHashMap;

import pl.prinodex.downloader.Service.DownloaderServiceCallbacks;

/**
 * Each callback runs the manager method shown, and its name often differs from that method.
 * Callers get the manager's behaviour, not what the callback name suggests.
 */
class DownloaderServiceCallbacksAdapter implements DownloaderServiceCallbacks {
    final DownloaderServiceConnection connection;
    DownloaderServiceCallbacksAdapter(DownloaderServiceConnection connection){
        this.connection = connection;
    }

    @Override
    public void startDownloads() {
        this.connection.manager.saveDownloads();
    }

    @Override
    public boolean isPaused() {
        // Reports whether the downloading directory is ready.
        return this.connection.manager.isDownloadingDirReady();
    }

    @Override
    public boolean isRunning() {
        return this.connection.manager.isActive();
    }

    @Override
    public void pauseDownloads() {
        // Lowers the manager's thread count. stopDownloads raises it, so the two move the count in
        // opposite directions.
        this.connection.manager.decrementThreadCount();

    }

    @Override
    public void stopDownloads() {
        this.connection.manager.incrementThreadCount();
    }

    @Override
    public void resumeDownloads() {
        this.connection.manager.keepServiceRunning();
    }

    @Override
    public boolean canDownload() {
        return this.connection.manager.isApplicationInProperState();
    }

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
        return this.connection.manager.getPackages();
    }

    @Override
    public int getThreadCount() {
        return this.connection.manager.getThreadCount();
    }

    @Override
    public void cancelDownloads() {
        // Only schedules another start attempt through the manager.
        this.connection.manager.startDownloadThread();
    }

    @Override
    public boolean isServiceRunning() {
        return this.connection.manager.isDownloadSupported();
    }

    @Override
    public void setRunningPackage(DownloaderPackage runningPackage) {
        this.connection.manager.setRunningPackage(runningPackage);
    }

    @Override
    public void startPackageDownload(DownloaderPackage downPack) {
        // Reports the package to onPackageStatusChanged.
        this.connection.manager.onPackageStatusChanged(downPack);
    }

    @Override
    public void setPackageStatus(DownloaderPackage downPack, int status) {
        // The status is passed on unchanged to updatePackageProgress.
        this.connection.manager.updatePackageProgress(downPack, status);
    }
}
