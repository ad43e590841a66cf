/*
 * Handles the result of adding a category to the observed list. Every onResult call posts
 * ObserveAddedRunnable to the main looper without checking its error argument. onDone does
 * nothing.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import pl.quadetec.ipla.Utils.FavoritesManager;

class ObserveAddCallback implements FavoritesManager.FavoritesCallback {

    final MediaCardDetailsFragment fragment;
    final int categoryId;


    ObserveAddCallback(MediaCardDetailsFragment fragment, int categoryId) {
        this.fragment = fragment;
        this.categoryId = categoryId;

    }


    @Override
    public void onResult(String error, List<String> category) {
        new Handler(Looper.getMainLooper()).post(new ObserveAddedRunnable(this));
    }

    @Override
    public void onDone() {

    }
}
