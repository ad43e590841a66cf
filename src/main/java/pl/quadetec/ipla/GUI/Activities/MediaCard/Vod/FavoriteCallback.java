/*
 * Favorites callback that marks the captured media id as observed on each result, ignoring the
 * result's key and value. onDone does nothing.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import java.util.List;

import pl.quadetec.ipla.Utils.FavoritesManager;

class FavoriteCallback implements FavoritesManager.FavoritesCallback {
    final VodOverviewInteractor parent;
    final String mediaId;

    FavoriteCallback(VodOverviewInteractor parent, String mediaId) {
        this.parent = parent;
        this.mediaId = mediaId;
    }
    @Override
    public void onResult(String key, List<String> value) {
        // Integer.valueOf throws NumberFormatException if mediaId is null or not a decimal
        // integer, such as "12a".
        FavoritesManager.addObserved(Integer.valueOf(mediaId));
    }

    @Override
    public void onDone() {}
}
