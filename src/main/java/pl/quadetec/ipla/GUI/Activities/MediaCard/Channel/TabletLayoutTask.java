/*
 * Chooses the tablet layout. In multi-window mode, it passes the current configuration's
 * orientation to onOrientationChanged and stops. Otherwise landscape gets updateChannelLayout and
 * any other orientation gets applyFullWidthLayout.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import pl.quadetec.ipla.Utils.Android.ScreenUtils;

class TabletLayoutTask implements Runnable {
    final ChannelOverviewTabletActivity activity;

    TabletLayoutTask(ChannelOverviewTabletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isInMultiWindowMode()) {
            activity.onOrientationChanged(activity.getResources().getConfiguration().orientation);
            return;
        }
        if (ScreenUtils.isLandscape()) {
            activity.updateChannelLayout();
        } else {
            activity.applyFullWidthLayout();
        }
    }
}
