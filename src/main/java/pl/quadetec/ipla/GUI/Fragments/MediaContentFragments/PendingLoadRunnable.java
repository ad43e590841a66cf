/*
 * Runnable that shows the owner view's empty state, doing nothing once the owner fragment is
 * destroyed or while it has no view.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments;

class PendingLoadRunnable implements Runnable {
    final BaseMediaContentFragment owner;

    PendingLoadRunnable(BaseMediaContentFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.destroyed) {
            if (owner.view != null) {
                owner.view.showEmptyState();
            }
        }
    }
}
