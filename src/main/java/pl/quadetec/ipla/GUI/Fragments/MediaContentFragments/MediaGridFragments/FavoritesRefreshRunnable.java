/*
 * Refreshes the fragment's content view, but only once both its config and view are non-null, so
 * an early run does nothing.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

class FavoritesRefreshRunnable implements Runnable {
    final MediaGridFragment holder;

    FavoritesRefreshRunnable(MediaGridFragment holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.config != null && holder.view != null) {
            holder.view.refreshContent();
        }
    }
}
