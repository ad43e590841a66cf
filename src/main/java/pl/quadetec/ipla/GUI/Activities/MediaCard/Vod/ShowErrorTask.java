/*
 * UI task that sets the title bar to the error text and shows the error layout.
 * UpdateLoadingVisibilityTask hides that layout again when loading starts.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.view.View;

import pl.quadetec.ipla.R;

class ShowErrorTask implements Runnable {
    final VodOverviewBaseActivity activity;

    ShowErrorTask(VodOverviewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mTitleBarTitleTextView.setText(R.string.error_text);
        activity.mErrorLayout.setVisibility(View.VISIBLE);
    }
}
