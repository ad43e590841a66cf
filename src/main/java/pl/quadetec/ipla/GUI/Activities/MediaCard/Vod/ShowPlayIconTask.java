/*
 * Runnable that makes the activity's play icon visible. Because it changes a view, it must run on
 * the UI thread.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.view.View;

class ShowPlayIconTask implements Runnable {
    final VodOverviewBaseActivity activity;

    ShowPlayIconTask(VodOverviewBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mPlayIcon.setVisibility(View.VISIBLE);
    }
}
