package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

import android.util.Log;
import android.view.View;

class ObserveClickListener implements View.OnClickListener {
    final MediaGridFragment fragment;

    final int itemId;

    ObserveClickListener(MediaGridFragment fragment, int itemId) {
        this.fragment = fragment;
        this.itemId = itemId;
    }

    @Override
    public void onClick(View v) {

        Log.d(fragment.TAG, "Observe button clicked");

        // The object returned by getFavoritesController() toggles the favorite state of itemId in
        // the fragment's group. The callback then refreshes the grid.
        ObserveFavoritesCallback callback = new ObserveFavoritesCallback(this);
        fragment.getFavoritesController().toggleFavorite(fragment.getActivity(), itemId, fragment.reportingName, callback);
    }
}
