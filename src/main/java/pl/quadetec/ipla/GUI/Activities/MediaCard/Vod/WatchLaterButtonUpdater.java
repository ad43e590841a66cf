/*
 * Makes the activity's watch-later button visible and sets its selected state to the given flag.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.view.View;

class WatchLaterButtonUpdater implements Runnable {
    final VodOverviewBaseActivity activity;
    final boolean selected;

    WatchLaterButtonUpdater(VodOverviewBaseActivity activity, boolean selected) {
        this.activity = activity;
        this.selected = selected;
    }

    @Override
    public void run() {
        activity.mWatchLaterButton.setVisibility(View.VISIBLE);

        activity.mWatchLaterButton.setSelected(selected);
    }
}
