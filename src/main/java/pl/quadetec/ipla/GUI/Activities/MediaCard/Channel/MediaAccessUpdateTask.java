/*
 * Switches the card state. With showAccess true, it resets the media access view with hideAll and
 * makes it visible. With false, it only hides the play icon and leaves the access view unchanged.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import android.view.View;

class MediaAccessUpdateTask implements Runnable {
    final ChannelOverviewBaseActivity activity;
    final boolean showAccess;

    MediaAccessUpdateTask(ChannelOverviewBaseActivity activity, boolean showAccess) {
        this.activity = activity;
        this.showAccess = showAccess;
    }

    @Override
    public void run() {
        if (showAccess) {
            activity.mMediaAccessView.hideAll();
            activity.mMediaAccessView.setVisibility(View.VISIBLE);
        } else {
            activity.mPlayIcon.setVisibility(View.GONE);
        }
    }
}
