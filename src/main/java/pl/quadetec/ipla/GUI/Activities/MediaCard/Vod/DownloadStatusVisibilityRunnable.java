/*
 * When run, shows or hides the download button according to the stored flag, provided the status
 * view exists.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.view.View;

class DownloadStatusVisibilityRunnable implements Runnable {
    final VodOverviewBaseActivity activity;
    final boolean visible;
    DownloadStatusVisibilityRunnable(VodOverviewBaseActivity activity, boolean visible){
        this.activity = activity;
        this.visible = visible;
    }
    @Override
    public void run() {
        // The button changes only while the status view exists and is not VISIBLE; otherwise the
        // request is dropped rather than deferred.
        if (activity.mDownloadStatusView != null && activity.mDownloadStatusView.getVisibility() != View.VISIBLE) {
            if (activity.mDownloadButton != null)
                activity.mDownloadButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
