/*
 * Click handler that removes the stored watched progress for the fragment's media and then starts
 * the player, so playback starts with no watched data.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.view.View;

import pl.quadetec.ipla.GUI.Activities.Tv.TvPlayerActivity;
import pl.quadetec.ipla.Media.WatchedContent.WatchedContentManager;

class ClearWatchedClickListener implements View.OnClickListener {
    final boolean shouldSetLauncher;
    final MediaCardDetailsFragment fragment;

    ClearWatchedClickListener(MediaCardDetailsFragment mediaCardDetailsFragment, boolean shouldSetLauncher) {
        this.fragment = mediaCardDetailsFragment;
        this.shouldSetLauncher = shouldSetLauncher;
    }

    @Override
    public void onClick(View view) {
        WatchedContentManager.getInstance().removeWatchedContent(this.fragment.mediaId);
        // This is cleared before startPlayer, so the start finds no leftover watched data on the
        // fragment.
        this.fragment.watchedContentData = null;
        this.fragment.startPlayer();
        // The launcher is registered only after the player has been started.
        if (this.shouldSetLauncher) {
            TvPlayerActivity.setLauncherActivity(this.fragment.getActivity());
        }
    }
}
