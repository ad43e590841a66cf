/*
 * Declares the callbacks a download service implementation must provide. They cover saving
 * downloads and reporting package status and progress. They also cover a thread counter with
 * increment, decrement and read, readiness checks for the download directory and the application,
 * and picking, reading or setting the running package. The package map is keyed by string.
 */
package pl.prinodex.downloader.Service;

import java.util.concurrent.ConcurrentHashMap;

import pl.prinodex.downloader.DownloaderPackage;

public interface DownloaderServiceCallbacks {
	public void saveDownloads();
	public void onPackageStatusChanged(DownloaderPackage pack);
	public void updatePackageProgress(DownloaderPackage pack, int progress);
	public boolean isDownloadingDirReady();
	public boolean isActive();
	public void decrementThreadCount();
	public void incrementThreadCount();
	public void keepServiceRunning();
	public boolean isApplicationInProperState();
	public DownloaderPackage getCurrentlyRunningPackage();
	public DownloaderPackage getFirstReadyPackageToDownload();
	public ConcurrentHashMap<String, DownloaderPackage> getPackages();
	public int getThreadCount();
	public void startDownloadThread();
	public boolean isDownloadSupported();
	public void setRunningPackage(DownloaderPackage pack);
	
}
