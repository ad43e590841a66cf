/*
 * Posted from the downloader's onFailed callback; on the main thread it passes the package to
 * onPackageUpdated with true as the flag, but only while the fragment is attached.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment;

import pl.prinodex.downloader.DownloaderPackage;

class StartDownloadingRunnable implements Runnable {
    final DownloadsListener owner;
    final DownloaderPackage downloaderPackage;

    StartDownloadingRunnable(DownloadsListener owner, DownloaderPackage downloaderPackage) {
        this.owner = owner;
        this.downloaderPackage = downloaderPackage;
    }

    @Override
    public void run() {
        if (owner.isFragmentAdded()) {
            owner.fragment.onPackageUpdated(downloaderPackage, true);
        }
    }
}
