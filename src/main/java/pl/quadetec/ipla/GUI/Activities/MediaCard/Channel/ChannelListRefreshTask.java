/*
 * Empties the tablet activity's channel name list by calling clearItems on its ChannelNamesAdapter
 * when an adapter is attached.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews.ChannelNamesAdapter;

class ChannelListRefreshTask implements Runnable {
    final ChannelOverviewTabletActivity activity;

    ChannelListRefreshTask(ChannelOverviewTabletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With no adapter there is nothing to clear. Any adapter that is attached must be a
        // ChannelNamesAdapter for the cast below.
        if (activity.mChannelList.getAdapter() != null) {
            ((ChannelNamesAdapter) activity.mChannelList.getAdapter()).clearItems();
        }
    }
}
