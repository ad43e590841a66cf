/*
 * A click handler for the empty view that reloads the channels by calling the fragment's
 * showEmptyState.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final LiveChannelsFragment fragment;

    ReloadClickListener(LiveChannelsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showEmptyState();
    }
}
