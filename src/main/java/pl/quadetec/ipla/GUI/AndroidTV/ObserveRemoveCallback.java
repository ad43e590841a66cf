/*
 * Handles the result of removing a category from the observed list. onResult posts
 * ObserveDeletedRunnable to the main looper without checking its error argument. onDone shows the
 * removal-failed toast directly, on whatever thread calls it.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.FavoritesManager;

class ObserveRemoveCallback implements FavoritesManager.FavoritesCallback {

    final MediaCardDetailsFragment fragment;
    /**
     * This id is passed on for the FavoritesManager update.
     */
    final int categoryId;


    ObserveRemoveCallback(MediaCardDetailsFragment fragment, int categoryId) {
        this.fragment = fragment;
        this.categoryId = categoryId;

    }


    @Override
    public void onResult(String error, List<String> category) {
        new Handler(Looper.getMainLooper()).post(new ObserveDeletedRunnable(this));
    }

    @Override
    public void onDone() {
        Toaster.showLong(IplaProcess.getInstance().getString(R.string.observed_remove_action_failed));
    }
}
