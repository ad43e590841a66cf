/*
 * Runnable that, when run, makes the error layout of the channel overview activity passed to its
 * constructor visible.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import android.view.View;

class ErrorLayoutShowRunnable implements Runnable {
    final ChannelOverviewBaseActivity activity;

    ErrorLayoutShowRunnable(ChannelOverviewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mErrorLayout.setVisibility(View.VISIBLE);
    }
};
