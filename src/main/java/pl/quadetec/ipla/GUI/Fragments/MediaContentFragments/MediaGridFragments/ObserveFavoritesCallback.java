/*
 * When toggling a favorite finishes, refreshes the fragment's grid on the UI thread, but only
 * while the fragment is still added. The status and errors are ignored, and onDone does nothing.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

import java.util.List;

import pl.quadetec.ipla.Utils.FavoritesManager;

class ObserveFavoritesCallback implements FavoritesManager.FavoritesCallback {
    final ObserveClickListener holder;

    ObserveFavoritesCallback(ObserveClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(String status, List<String> errors) {
        if(holder.fragment.isAdded()) {
            MediaGridFragment fragment = holder.fragment;
            fragment.refreshOnUiThread();
        }
    }

    @Override
    public void onDone() {

    }
}
