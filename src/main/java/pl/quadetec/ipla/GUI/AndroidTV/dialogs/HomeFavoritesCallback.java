/*
 * Moves FavoritesManager callbacks onto the main looper: onResult first stops observation, then
 * posts FavoritesChangedTask, while onDone posts FavoritesClearedTask without clearing. Both tasks
 * read homeRow and controller straight from this object's package-private fields.
 */
package pl.quadetec.ipla.GUI.AndroidTV.dialogs;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.HomeRowsFragment;
import pl.quadetec.ipla.Utils.FavoritesManager;

/**
 * Callback for favorites changes refreshing home screen row content.
 */
class HomeFavoritesCallback implements FavoritesManager.FavoritesCallback {
    /**
     * Dialog whose runAfterDelay each posted task calls after refreshing homeRow.
     */
    final SortListDialog controller;
    final HomeRowsFragment homeRow;

    HomeFavoritesCallback(SortListDialog controller, HomeRowsFragment homeRow) {
        this.controller = controller;
        this.homeRow = homeRow;
    }

    @Override
    public void onResult(String rowSubtitle, List<String> result) {
        FavoritesManager.clearObserved();
        new Handler(Looper.getMainLooper()).post(new FavoritesChangedTask(this));
    }

    @Override
    public void onDone() {
        new Handler(Looper.getMainLooper()).post(new FavoritesClearedTask(this));
    }
}
