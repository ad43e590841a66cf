package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment;

import pl.prinodex.downloader.DownloaderPackage;

/**
 * The data is untyped. Anything that is not a DownloaderPackage, including null, is ignored.
 */
class NoDiskSpaceRunnable implements Runnable {
    final DownloadsListener owner;
    final Object data;

    NoDiskSpaceRunnable(DownloadsListener owner, Object obj) {
        this.owner = owner;
        this.data = obj;
    }

    @Override
    public void run() {
        if ((this.data != null) && (this.data instanceof DownloaderPackage)) {
            if (owner.isFragmentAdded()) {
                owner.fragment.onPackageUpdated((DownloaderPackage) this.data, true);
            }
        }
    }
}
