/*
 * A runnable task that, when run, makes the activity's category options layout visible.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.view.View;

class ShowCategoryOptionsTask implements Runnable {
    final VodOverviewBaseActivity activity;

    ShowCategoryOptionsTask(VodOverviewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mCategoryOptionsLayout.setVisibility(View.VISIBLE);
    }
}
