/*
 * Runs on a thread started by startDownload: it stores the chosen URL as the package's playback
 * URL, then starts a license check on that same playback item with LicenseReadyListener as
 * callback. StreamResolverCallback2 later reads streamUrl back from this task.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloaderPackageItemOptions;

import pl.prinodex.downloader.DownloaderPackage;
import pl.prinodex.downloader.Utils.LicenseUtils;
import pl.quadetec.ipla.General.IplaProcess;

class ResolveStreamTask implements Runnable {

    final DownloadOptionsController controller;
    final DownloaderPackage packageItem;
    final String streamUrl;

    ResolveStreamTask(DownloadOptionsController controller, DownloaderPackage packageItem, String streamUrl) {
        this.controller = controller;
        this.packageItem = packageItem;
        this.streamUrl = streamUrl;
    }

    @Override
    public void run() {
        packageItem.getPlaybackItem().playbackUrl = streamUrl;
        LicenseUtils.checkLicense(IplaProcess.getInstance().getDownloadInfoFetcher(), controller.activity, packageItem.getPlaybackItem(), true, new LicenseReadyListener(this));
    }
}
