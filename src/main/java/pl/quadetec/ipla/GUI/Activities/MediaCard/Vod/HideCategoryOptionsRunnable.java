/*
 * Hides the activity's category options layout when run.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.view.View;

class HideCategoryOptionsRunnable implements Runnable {
    final VodOverviewBaseActivity activity;
    HideCategoryOptionsRunnable(VodOverviewBaseActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        // mCategoryOptionsLayout must be non-null by the time this runs.
        activity.mCategoryOptionsLayout.setVisibility(View.GONE);
    }
}
