/*
 * Applies a throttled progress value to a download package on the main thread, then redraws that
 * package in the downloads fragment with false as the flag.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment;

import pl.prinodex.downloader.DownloaderPackage;

class ProgressRunnable implements Runnable {
    final DownloadsListener owner;
    final DownloaderPackage downloaderPackage;
    final int progress;

    ProgressRunnable(DownloadsListener owner, DownloaderPackage downloaderPackage, int progress) {
        this.owner = owner;
        this.downloaderPackage = downloaderPackage;
        this.progress = progress;
    }

    @Override
    public void run() {
        // The progress is stored on the package even when the fragment is detached.
        this.downloaderPackage.setProgress(this.progress);

        if (owner.isFragmentAdded()) {
            owner.fragment.onPackageUpdated(this.downloaderPackage, false);
        }
    }
}
