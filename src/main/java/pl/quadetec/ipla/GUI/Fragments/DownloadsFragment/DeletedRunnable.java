/*
 * Posted from the downloader's onFinished callback; on the main thread it passes the package to
 * onPackageRemoved of the downloads fragment, and does nothing once the fragment is detached.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment;

import pl.prinodex.downloader.DownloaderPackage;

class DeletedRunnable implements Runnable {
    final DownloadsListener owner;
    final DownloaderPackage downloaderPackage;

    DeletedRunnable(DownloadsListener owner, DownloaderPackage downloaderPackage) {
        this.owner = owner;
        this.downloaderPackage = downloaderPackage;
    }

    @Override
    public void run() {
        if (owner.isFragmentAdded()) {
            owner.fragment.onPackageRemoved(downloaderPackage);
        }
    }
}
