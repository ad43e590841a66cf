/*
 * Posted from onResult; on the main thread it refreshes the given package in an attached downloads
 * fragment, with true as the flag.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment;

import pl.prinodex.downloader.DownloaderPackage;

class NoDiskSpaceRunnable implements Runnable {
    final DownloadsListener owner;
    final Object data;

    NoDiskSpaceRunnable(DownloadsListener owner, Object data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        // The payload is an untyped Object; anything other than a DownloaderPackage, null
        // included, is ignored.
        if ((this.data != null) && (this.data instanceof DownloaderPackage)) {
            if (owner.isFragmentAdded()) {
                owner.fragment.onPackageUpdated((DownloaderPackage) this.data, true);
            }
        }
    }
}
