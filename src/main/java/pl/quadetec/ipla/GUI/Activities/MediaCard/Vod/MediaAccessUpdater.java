/*
 * Puts the licence title and subtitle into the activity's access view, where the buy-button
 * updater sets price info instead; does nothing while that view is null.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

class MediaAccessUpdater implements Runnable {
    final VodOverviewBaseActivity activity;
    final String accessTitle;
    final String accessSubtitle;

    MediaAccessUpdater(VodOverviewBaseActivity activity, String accessTitle, String accessSubtitle) {
        this.activity = activity;
        this.accessTitle = accessTitle;
        this.accessSubtitle = accessSubtitle;
    }

    @Override
    public void run() {
        if (activity.mMediaAccessView != null) {
            activity.mMediaAccessView.setLicenceInfo(accessTitle, accessSubtitle);
        }
    }
}
