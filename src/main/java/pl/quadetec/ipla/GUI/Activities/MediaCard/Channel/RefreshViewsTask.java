/*
 * Runnable that updates the activity's thumbnail layout first and then its fragment layout.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

class RefreshViewsTask implements Runnable {
    final ChannelOverviewMobileActivity activity;

    RefreshViewsTask(ChannelOverviewMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateThumbnailLayout();
        activity.updateFragmentLayout();
    }
}
