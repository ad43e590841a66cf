/*
 * Copies the observed state of the fragment's mediaId from FavoritesManager into the favorite
 * indicator, setting true or false each time it runs.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

import pl.quadetec.ipla.Utils.FavoritesManager;

class FavoriteStateRunnable implements Runnable {
    final MediaGridFragment fragment;

    FavoriteStateRunnable(MediaGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (FavoritesManager.isObserved(fragment.mediaId)) {
            fragment.favoriteIndicator.setObserved(true);
        } else {
            fragment.favoriteIndicator.setObserved(false);
        }
    }
}
