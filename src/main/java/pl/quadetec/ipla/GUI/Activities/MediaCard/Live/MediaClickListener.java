/*
 * Opens the live overview for a clicked program by calling LiveOverviewLauncher.launch with the
 * media id, the fragment's activity and the fixed value 31.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.os.Bundle;

import pl.quadetec.ipla.GUI.CustomViews.programs.ProgramItemView;

class MediaClickListener implements ProgramItemView.ItemClickListener {
    final LiveLoadCallback owner;

    MediaClickListener(LiveLoadCallback liveLoadCallback) {
        owner = liveLoadCallback;
    }

    @Override
    public void onItemClick(String mediaId) {
        new Bundle().putString("keyMediaId", mediaId);
        LiveOverviewLauncher.launch(mediaId, owner.fragment.activity, 31);
    }
}
