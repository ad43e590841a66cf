/*
 * Drives the fetcher for a DRM download. Once the fetcher is ready it requests the MPD, and once
 * the license is acquired it starts the download on the preparer with useWidevine true. Fetch or
 * license failures show the preparer's error toast.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment;

import pl.prinodex.downloader.WidevineDataFetcher;

class WidevineFetchListener implements WidevineDataFetcher.WidevineDataListener {
    final StreamResolveListener owner;

    WidevineFetchListener(StreamResolveListener owner) {
        this.owner = owner;
    }

    @Override
    public void onNoDrm(String drmType) {
    }

    @Override
    public void onReady() {
        owner.owner.fetcher.getMpd();
    }

    @Override
    public void onFailure(Exception exc) {
        this.owner.owner.showStartError();
    }

    @Override
    public void onLicenseAcquired() {
        DownloadPreparer preparer = this.owner.owner;
        // The SD card choice made in prepareAndStart carries over, so the DRM download uses the
        // same storage decision as a plain one would.
        boolean wasSdCard = preparer.alreadyDownloaded;
        preparer.startDownload(preparer.quality, wasSdCard, true);
    }

    @Override
    public void onLicenseFailure(Exception exc) {
        this.owner.owner.showStartError();
    }
}
