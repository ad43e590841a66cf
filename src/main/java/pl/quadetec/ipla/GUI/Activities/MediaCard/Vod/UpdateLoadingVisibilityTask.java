/*
 * Task that shows or hides the loading layout according to the captured flag.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.view.View;

class UpdateLoadingVisibilityTask implements Runnable {
    final VodOverviewBaseActivity activity;
    final boolean isLoading;

    UpdateLoadingVisibilityTask(VodOverviewBaseActivity activity, boolean isLoading) {
        this.activity = activity;
        this.isLoading = isLoading;
    }

    @Override
    public void run() {
        // Starting a load also hides the error layout, so the two are not shown together. With
        // isLoading false, the error layout is left as it is.
        if (isLoading) {
            activity.mErrorLayout.setVisibility(View.GONE);
        }
        activity.mLoadingLayout.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
}
