/*
 * UI task that fills the download status view with one download's data and shows it, hiding the
 * watch-later and download buttons in its place. HideDownloadStatusTask undoes these visibility
 * changes.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.view.View;

class ShowDownloadStatusTask implements Runnable {
    final VodOverviewBaseActivity activity;
    /**
     * All values are captured at construction, so the view shows the state from when the task was
     * created, not from when it runs.
     */
    final long size;
    final String quality;
    final int storageType;
    final int progress;
    final int viewState;

    ShowDownloadStatusTask(VodOverviewBaseActivity activity,
                           long size, String quality, int storageType, int progress, int viewState) {
        this.activity = activity;
        this.size = size;
        this.quality = quality;
        this.storageType = storageType;
        this.progress = progress;
        this.viewState = viewState;
    }

    @Override
    public void run() {
        // Null checks skip any view that is not bound, instead of throwing.
        if (activity.mDownloadStatusView != null) {
            activity.mDownloadStatusView.setSize(size);
            activity.mDownloadStatusView.setQuality(quality);
            activity.mDownloadStatusView.setStorageType(storageType);
            activity.mDownloadStatusView.setProgress(progress);
            // The button listeners are read from the activity's fields when the task runs and are
            // handed to the view on each run.
            activity.mDownloadStatusView.setButtonCancel(activity.buttonCancel);
            activity.mDownloadStatusView.setButtonPause(activity.buttonPause);
            activity.mDownloadStatusView.setButtonClose(activity.buttonClose);
            activity.mDownloadStatusView.setButtonResume(activity.buttonResume);
            activity.mDownloadStatusView.setButtonRetry(activity.buttonRetry);
            // The view state is applied after the data and listeners, and the view is made visible
            // last.
            activity.mDownloadStatusView.setViewState(viewState);
            activity.mDownloadStatusView.setVisibility(View.VISIBLE);
        }
        if (activity.mWatchLaterButton != null) {
            activity.mWatchLaterButton.setVisibility(View.GONE);
        }
        if (activity.mDownloadButton != null) {
            activity.mDownloadButton.setVisibility(View.GONE);
        }
    }
}
