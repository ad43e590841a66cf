/*
 * Makes the activity's play icon visible again. MediaAccessUpdateTask hides it when showAccess is
 * false.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import android.view.View;

class ShowPlayIconTask implements Runnable {
    final ChannelOverviewBaseActivity activity;

    ShowPlayIconTask(ChannelOverviewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mPlayIcon.setVisibility(View.VISIBLE);
    }
}
