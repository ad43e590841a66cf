package pl.prinodex.downloader.Service;

import java.util.concurrent.ConcurrentHashMap;

import pl.prinodex.downloader.DownloaderPackage;

/**
 * Operations the download service exposes to its collaborators. Packages are kept in a concurrent
 * map keyed by string, so they can be read while downloads run.
 */
public interface DownloaderServiceCallbacks {
	public void startDownloads();
	public void startPackageDownload(DownloaderPackage pack);
	public void setPackageStatus(DownloaderPackage pack, int status);
	public boolean isPaused();
	public boolean isRunning();
	public void pauseDownloads();
	public void stopDownloads();
	public void resumeDownloads();
	public boolean canDownload();
	public DownloaderPackage getCurrentlyRunningPackage();
	public DownloaderPackage getFirstReadyPackageToDownload();
	public ConcurrentHashMap<String, DownloaderPackage> getPackages();
	public int getThreadCount();
	public void cancelDownloads();
	public boolean isServiceRunning();
	public void setRunningPackage(DownloaderPackage pack);
	
}
