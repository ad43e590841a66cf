/*
 * Posted for any onEvent callback; it reloads the downloads fragment's whole content if the
 * fragment is attached, ignoring the event id and payload.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment;

class CannotStartRunnable implements Runnable {
    final DownloadsListener owner;

    CannotStartRunnable(DownloadsListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.isFragmentAdded()) {
            owner.fragment.onRefreshContent();
        }
    }
}
