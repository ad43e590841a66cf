/*
 * When run, makes the activity's play icon visible, and nothing in this class hides it again.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.view.View;

class ShowPlayIconRunnable implements Runnable {
    final LiveOverviewBaseActivity activity;

    ShowPlayIconRunnable(LiveOverviewBaseActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        activity.mPlayIcon.setVisibility(View.VISIBLE);
    }
}
