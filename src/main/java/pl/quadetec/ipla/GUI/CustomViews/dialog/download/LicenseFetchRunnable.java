/*
 * Starts the license check for one media source, using the shared playback item, the app's
 * download info fetcher and a fresh user session. The result arrives in LicenseCallback, which
 * keeps this runnable to read its source and flag.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialog.download;

import pl.prinodex.downloader.CPDownloadManager;
import pl.prinodex.downloader.Utils.LicenseUtils;
import pl.prinodex.flexidataadapter.media.MediaSource;
import pl.quadetec.ipla.General.IplaProcess;

/**
 * Runnable that requests the pseudo-license
 * for the chosen media source.
 */
class LicenseFetchRunnable implements Runnable {
    final MediaSource source;
    final boolean widevine;
    final DownloadDialogPresenter presenter;

    LicenseFetchRunnable(DownloadDialogPresenter presenter, MediaSource source, boolean widevine) {
        this.presenter = presenter;
        this.source = source;
        this.widevine = widevine;
    }

    @Override
    public void run() {
        // Overwrites the shared item's playbackUrl, which StreamResolveCallback later uses to find
        // the source's Widevine license URL.
        presenter.playbackItem.playbackUrl = source.quality;
        CPDownloadManager.AppDedicatedInfoFetcher appInfoFetcher = IplaProcess.getInstance().getDownloadInfoFetcher();
        LicenseUtils.checkLicenseWithSession(appInfoFetcher, presenter.activity,
                presenter.playbackItem, true, presenter.createUserSession(),
                null, new LicenseCallback(this));
    }
}
