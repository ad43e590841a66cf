/*
 * Receives downloader callbacks and mirrors the current media's download into the VOD presenter
 * and its view. Start and progress events update the view's progress display for the presenter's
 * mediaId, with progress events throttled by the presenter's debounce timer. A cancel event
 * refreshes the whole download state for the loaded media. The other events only log, and all
 * logging depends on the presenter's static enabled flag.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.util.Log;

import pl.prinodex.downloader.CPDownloadListener;
import pl.prinodex.downloader.DownloaderPackage;

/**
 * Klasa zawiera listener pobierania VOD
 */
class VodDownloadListener implements CPDownloadListener {

    final VodOverviewPresenter presenter;

    VodDownloadListener(VodOverviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStarted(DownloaderPackage downloaderPackage) {
        if (VodOverviewPresenter.enabled) {
            Log.d(presenter.tag, "onDownloaderPackageStateChanged - status: " + downloaderPackage.getStatus());
        }

        // Events for other packages are ignored, as are events that arrive while the view is null.
        if (downloaderPackage.getId().equals(presenter.mediaId) && presenter.view != null) {
            presenter.view.updateProgress(downloaderPackage.getStatus(), downloaderPackage.getProgress(), downloaderPackage.getFullSize());
        }
    }

    @Override
    public void onFinished(DownloaderPackage downloaderPackage) {
        if (VodOverviewPresenter.enabled) {
            Log.d(presenter.tag, "onDownloaderPackagePackageDeleted");
        }
    }

    @Override
    public void onFailed(DownloaderPackage downloaderPackage) {
        if (VodOverviewPresenter.enabled) {
            Log.d(presenter.tag, "onDownloaderPackageStartDownloading");
        }
    }

    @Override
    public void onCancelled(DownloaderPackage downloaderPackage) {
        if (VodOverviewPresenter.enabled) {
            Log.d(presenter.tag, "onDownloaderPackagePackageAdded");
        }

        // The id is matched against the loaded media's id rather than mediaId, so nothing happens
        // before the media has loaded.
        if (presenter.media != null && downloaderPackage.getId().equals(presenter.media.getMediaId())) {
            presenter.updateDownloadState(downloaderPackage);
        }
    }

    @Override
    public void onProgress(DownloaderPackage downloaderPackage, int progress) {
        // The id check comes first, so events for other packages never call tryAcquire. When
        // tryAcquire returns false the update is dropped, and the view waits for a later accepted
        // event.
        if (downloaderPackage.getId().equals(presenter.mediaId) && presenter.debounceTimer.tryAcquire()) {
            if (VodOverviewPresenter.enabled) {
                Log.d(presenter.tag, "onDownloaderPackageProgressUpdated - progress: " + progress);
            }

            if (presenter.view != null) {
                // The progress shown is read from the package, not taken from the progress
                // argument.
                presenter.view.updateProgress(downloaderPackage.getStatus(), downloaderPackage.getProgress(), downloaderPackage.getFullSize());
            }
        }
    }

    @Override
    public void onResult(Object o) {
        if (VodOverviewPresenter.enabled) {
            Log.d(presenter.tag, "onDownloaderNoDiskSpace");
        }
    }

    @Override
    public void onEvent(String eventName, Object eventData) {
        if (VodOverviewPresenter.enabled) {
            Log.d(presenter.tag, "onDownloaderPackageCanNotStart");
        }
    }
}
