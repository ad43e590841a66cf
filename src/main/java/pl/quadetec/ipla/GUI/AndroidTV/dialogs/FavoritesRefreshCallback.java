/*
 * On a favorites result it stops observation through FavoritesManager.clearObserved and posts a
 * TitleUpdateTask to the main looper. The row subtitle and result list are not used, and onDone
 * does nothing.
 */
package pl.quadetec.ipla.GUI.AndroidTV.dialogs;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.HomeRowsFragment;
import pl.quadetec.ipla.Utils.FavoritesManager;

/**
 * Callback for favorites update on particular row title view.
 */
class FavoritesRefreshCallback implements FavoritesManager.FavoritesCallback {
    final SortListDialog controller;
    final HomeRowsFragment homeRow;
    /**
     * Position in the dialog's items whose NavigationObject name picks the home row to remove.
     */
    final int index;

    FavoritesRefreshCallback(SortListDialog controller, HomeRowsFragment homeRow, int index) {
        this.controller = controller;
        this.homeRow = homeRow;
        this.index = index;
    }

    @Override
    public void onResult(String rowSubtitle, List<String> result) {
        FavoritesManager.clearObserved();
        new Handler(Looper.getMainLooper()).post(new TitleUpdateTask(this));
    }

    @Override
    public void onDone() {
        /* noop */
    }
}
