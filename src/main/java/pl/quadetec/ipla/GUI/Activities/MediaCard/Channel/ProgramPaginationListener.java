/*
 * Pages the program list on scroll. While the adapter has more pages, it loads the next one
 * itself; otherwise it asks the presenter for more through loadChannels. Exceptions are printed
 * and ignored.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import pl.quadetec.ipla.GUI.Common.PaginationScrollListener;

class ProgramPaginationListener extends PaginationScrollListener {
    final ChannelOverviewTabletActivity activity;

    ProgramPaginationListener(ChannelOverviewTabletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        try {
            if (activity.tvFragment.hasMorePages()) {
                activity.tvFragment.loadNextPage();
            } else {
                activity.presenter.loadChannels();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
