/*
 * Runnable that, when run, calls toggleFavorite on the activity reached through the listener that
 * created it.
 */
package pl.quadetec.ipla.GUI.AndroidTV.CategoryBrowse;

class CategoryRefreshRunnable implements Runnable {
    final RefreshClickListener owner;

    CategoryRefreshRunnable(RefreshClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.toggleFavorite();
    }
}
