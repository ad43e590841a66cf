/*
 * Runs on the main thread after the downloader's onCancelled callback and adds the package to the
 * downloads fragment, but only while that fragment is still attached.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment;

import pl.prinodex.downloader.DownloaderPackage;

class AddedRunnable implements Runnable {
    final DownloadsListener owner;
    final DownloaderPackage downloaderPackage;

    AddedRunnable(DownloadsListener owner, DownloaderPackage downloaderPackage) {
        this.owner = owner;
        this.downloaderPackage = downloaderPackage;
    }

    @Override
    public void run() {
        if (owner.isFragmentAdded()) {
            owner.fragment.addPackage(downloaderPackage);
        }
    }
}
