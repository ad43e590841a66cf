/*
 * Callback contract for a download. onStarted, onProgress, onFinished, onFailed and onCancelled
 * receive the DownloaderPackage, while onResult and onEvent carry untyped data.
 */
package pl.prinodex.downloader;

/**
 * Interface used to track {@link DownloaderPackage} states
 *
 * @see DownloaderPackage
 *
 */
public interface CPDownloadListener
{
    public void onResult(Object obj);

    public void onEvent(String eventName, Object eventData);

    public void onStarted(final DownloaderPackage downloadPackage);

    public void onProgress(final DownloaderPackage downloadPackage, int downloadProgress);

    public void onFinished(final DownloaderPackage downloadPackage);

    public void onFailed(final DownloaderPackage downloadPackage);

    public void onCancelled(final DownloaderPackage downloadPackage);
}
