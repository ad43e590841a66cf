/*
 * Passes a click on a channel name to the presenter's setProgressPosition. That method releases
 * the player and reloads the overview for the entry at the clicked position.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews.ChannelNamesAdapter;

class ChannelNameClickListener implements ChannelNamesAdapter.OnItemClickListener {
    final ChannelListUpdateTask outer;

    ChannelNameClickListener(ChannelListUpdateTask outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(int day) {
        outer.activity.presenter.setProgressPosition(day);
    }
}
