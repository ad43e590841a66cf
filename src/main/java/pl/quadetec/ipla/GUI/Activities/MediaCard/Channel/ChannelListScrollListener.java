package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import pl.quadetec.ipla.GUI.Common.PaginationScrollListener;

class ChannelListScrollListener extends PaginationScrollListener {
    final ChannelListUpdateTask channelActivity;

    ChannelListScrollListener(ChannelListUpdateTask channelActivity) {
        this.channelActivity = channelActivity;
    }

    /**
     * Paging the channel list goes through presenter.loadMoreChannels. That starts a background
     * update only while the list is not fully loaded.
     */
    @Override
    public void onLoadMore() {
        channelActivity.activity.presenter.loadMoreChannels();
    }
}
