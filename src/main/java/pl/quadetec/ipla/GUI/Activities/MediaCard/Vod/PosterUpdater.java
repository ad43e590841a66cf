/*
 * Runnable that sets the poster URL on the VOD card's description view, doing nothing when that
 * view is null.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

class PosterUpdater implements Runnable {

    final VodOverviewBaseActivity activity;
    final String posterUrl;

    PosterUpdater(VodOverviewBaseActivity activity, String posterUrl) {
        this.activity = activity;
        this.posterUrl = posterUrl;
    }

    @Override
    public void run() {
        if (activity.mDescriptionView != null) {
            activity.mDescriptionView.setPoster(posterUrl);
        }
    }
}
