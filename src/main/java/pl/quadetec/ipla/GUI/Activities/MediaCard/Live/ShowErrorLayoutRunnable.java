/*
 * When run, makes the activity's error layout visible, and nothing in this class hides it again.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.view.View;

class ShowErrorLayoutRunnable implements Runnable {
    final LiveOverviewBaseActivity activity;

    ShowErrorLayoutRunnable(LiveOverviewBaseActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        activity.mErrorLayout.setVisibility(View.VISIBLE);
    }
}
