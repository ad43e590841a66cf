/*
 * Click handler that starts the player for the fragment's media and leaves any watched data
 * untouched. It can also register the fragment's activity as the launcher with TvPlayerActivity.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.view.View;

import pl.quadetec.ipla.GUI.Activities.Tv.TvPlayerActivity;

class PlayerStartClickListener implements View.OnClickListener {
    final MediaCardDetailsFragment fragment;
    final boolean shouldSetLauncher;

    PlayerStartClickListener(MediaCardDetailsFragment mediaCardDetailsFragment, boolean shouldSetLauncher) {
        this.fragment = mediaCardDetailsFragment;
        this.shouldSetLauncher = shouldSetLauncher;
    }

    @Override
    public void onClick(View view) {
        this.fragment.startPlayer();
        if (this.shouldSetLauncher) {
            // This runs after startPlayer, the same order ClearWatchedClickListener uses.
            TvPlayerActivity.setLauncherActivity(this.fragment.getActivity());
        }
    }
}
