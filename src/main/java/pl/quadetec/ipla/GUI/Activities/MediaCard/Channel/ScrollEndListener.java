/*
 * Scroll listener that loads more content when the nested scroll view reaches its bottom: the TV
 * fragment's next page while it has one, otherwise more channels.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import android.support.v4.widget.NestedScrollView;

class ScrollEndListener implements NestedScrollView.OnScrollChangeListener {
    final ChannelOverviewMobileActivity activity;

    ScrollEndListener(ChannelOverviewMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Bottom means scrollY equals child height minus view height, e.g. 1500 minus 600 fires
        // only at exactly 900.
        if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
            if (activity.tvFragment.hasMorePages()) {
                activity.tvFragment.loadNextPage();
            } else {
                activity.presenter.loadChannels();
            }
        }
    }
}
