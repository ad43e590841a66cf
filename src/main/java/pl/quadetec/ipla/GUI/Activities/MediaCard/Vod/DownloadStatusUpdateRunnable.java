/*
 * Bundles a download state, progress and size and, when run, pushes all three into the activity's
 * download status view.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

class DownloadStatusUpdateRunnable implements Runnable {
    final VodOverviewBaseActivity activity;
    final int state;
    final int progress;
    final long size;
    DownloadStatusUpdateRunnable(VodOverviewBaseActivity activity, int state, int progress, long size){
        this.activity = activity;
        this.state = state;
        this.progress = progress;
        this.size = size;
    }
    @Override
    public void run() {
        if(activity.mDownloadStatusView != null){
            // The state is applied before progress and size, and all three are skipped together
            // when the view is null.
            activity.mDownloadStatusView.setViewState(state);
            activity.mDownloadStatusView.setProgress(progress);
            activity.mDownloadStatusView.setSize(size);

            // Only view state 6 also shows the activity's close control; other states leave it as
            // it is.
            if(state == 6){
                activity.setCloseVisible(true);
            }
        }
    }
}
