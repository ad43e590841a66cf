/*
 * UI task that hides the download status view and shows the download and watch-later buttons
 * again, reversing the visibility changes made by ShowDownloadStatusTask.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.view.View;

class HideDownloadStatusTask implements Runnable {
    final VodOverviewBaseActivity activity;

    HideDownloadStatusTask(VodOverviewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Each view is null-checked, so a view that is not bound is skipped instead of throwing.
        if (activity.mDownloadStatusView != null) {
            activity.mDownloadStatusView.setVisibility(View.GONE);
        }
        if (activity.mDownloadButton != null) {
            activity.mDownloadButton.setVisibility(View.VISIBLE);
        }
        if (activity.mWatchLaterButton != null) {
            activity.mWatchLaterButton.setVisibility(View.VISIBLE);
        }
    }
}
