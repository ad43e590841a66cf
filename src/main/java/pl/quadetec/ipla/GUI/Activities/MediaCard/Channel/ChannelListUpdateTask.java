/*
 * Puts one page of channel names into the tablet activity's channel list. On the first run it
 * creates the ChannelNamesAdapter and wires up paging and click handling. Later runs only append
 * the page to the existing adapter. Both paths mark the given channel name as selected.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import java.util.List;

import pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews.ChannelNamesAdapter;
import pl.quadetec.ipla.GUI.Common.PaginationScrollListener;

class ChannelListUpdateTask implements Runnable {
    final ChannelOverviewTabletActivity activity;
    final List channels;
    final String selectedChannel;

    ChannelListUpdateTask(ChannelOverviewTabletActivity activity, List channels, String selectedChannel) {
        this.activity = activity;
        this.channels = channels;
        this.selectedChannel = selectedChannel;
    }

    @Override
    public void run() {
        // A missing adapter means this is the first page, so one-time setup happens here. The else
        // branch adds no listeners, so listeners do not pile up with each page.
        if (activity.mChannelList.getAdapter() == null) {
            activity.mChannelList.setAdapter(new ChannelNamesAdapter(channels));
            // The scroll listener keeps this task so its onLoadMore can reach
            // presenter.loadMoreChannels. It is set up with the list's own layout manager as a
            // linear list.
            PaginationScrollListener scrollListener = new ChannelListScrollListener(this);
            scrollListener.setup(activity.mChannelList.getLayoutManager(), PaginationScrollListener.TYPE.LINEAR );
            activity.mChannelList.addOnScrollListener(scrollListener);
            ((ChannelNamesAdapter) activity.mChannelList.getAdapter()).setItemClickListener(new ChannelNameClickListener(this));
            ((ChannelNamesAdapter) activity.mChannelList.getAdapter()).setSelectedChannelName(selectedChannel);
        } else {
            ((ChannelNamesAdapter) activity.mChannelList.getAdapter()).setSelectedChannelName(selectedChannel);
            ((ChannelNamesAdapter) activity.mChannelList.getAdapter()).addItems(channels);
        }
    }
}
