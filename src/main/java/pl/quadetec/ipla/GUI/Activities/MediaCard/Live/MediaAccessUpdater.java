/*
 * Runnable that pushes a licence title and message into the live card's media access view, doing
 * nothing when that view is null.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

class MediaAccessUpdater implements Runnable {

    final LiveOverviewBaseActivity activity;
    final String accessTitle;
    final String accessMessage;

    MediaAccessUpdater(LiveOverviewBaseActivity activity, String accessTitle, String accessMessage) {
        this.activity = activity;
        this.accessTitle = accessTitle;
        this.accessMessage = accessMessage;
    }

    @Override
    public void run() {
        if (activity.mMediaAccessView != null) {
            activity.mMediaAccessView.setLicenceInfo(accessTitle, accessMessage);
        }
    }
}
