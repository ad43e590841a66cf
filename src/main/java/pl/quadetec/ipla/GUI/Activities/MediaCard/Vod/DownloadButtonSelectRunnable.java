/*
 * Holds a selected flag and, when run, applies it to the activity's download button, so the change
 * can be posted for later execution.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

class DownloadButtonSelectRunnable implements Runnable {
    final VodOverviewBaseActivity activity;
    final boolean selected;

    DownloadButtonSelectRunnable(VodOverviewBaseActivity activity, boolean select) {
        this.activity = activity;
        selected = select;
    }

    @Override
    public void run() {
        // Does nothing while the button is absent.
        if(activity.mDownloadButton != null)
            activity.mDownloadButton.setSelected(selected);
    }
}
