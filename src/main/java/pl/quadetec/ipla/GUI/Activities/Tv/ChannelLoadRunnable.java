/*
 * Fetches the channel guide for the activity's current media id and pushes the first guide entry
 * into the activity's media, the player presenter and, when it is shown, the playback fragment. It
 * reads and writes TvPlayerActivity fields directly, so activity.media must already be set before
 * run is called.
 */
package pl.quadetec.ipla.GUI.Activities.Tv;

import java.util.List;
import java.util.Map;

import pl.prinodex.iplagui.TvPlaybackFragment;
import pl.quadetec.ipla.GUI.Fragments.TvFragments.ChannelListManager;
import pl.quadetec.ipla.Media.ChannelItem;
import pl.quadetec.ipla.R;

class ChannelLoadRunnable implements Runnable {

    final TvPlayerActivity activity;

    ChannelLoadRunnable(TvPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The id goes in as a one-element array, and the returned map is keyed by media id with a
        // list of guide items for each.
        Map<String, List<ChannelItem>> listMap = ChannelListManager.getInstance().getChannelData().fetchChannels(new String[]{activity.mediaId});

        if (listMap != null && !listMap.isEmpty()) {

            // The first guide item for this id becomes the media's guide item. The presenter then
            // passes the displayed program derived from it to the player.
            activity.media.setGuideItem(listMap.get(activity.mediaId).get(0));
            activity.playerPresenter.selectChannel(activity.media.getDisplayedProgramItem());

            // findFragmentById returns null when nothing occupies R.id.tv_ui, so the program
            // reaches the UI only when that fragment exists.
            TvPlaybackFragment tvPlaybackFragment = ((TvPlaybackFragment) activity.getSupportFragmentManager().findFragmentById(R.id.tv_ui));

            if (tvPlaybackFragment != null)
                tvPlaybackFragment.setCurrentProgramForChannel(activity.media.getDisplayedProgramItem());
        }


    }
}
