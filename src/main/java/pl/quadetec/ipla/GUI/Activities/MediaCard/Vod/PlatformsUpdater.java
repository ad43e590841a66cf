/*
 * Runnable that passes a raw list of platforms to the activity's available-platforms view as
 * received, doing nothing when that view is null.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import java.util.List;

class PlatformsUpdater implements Runnable {

    final VodOverviewBaseActivity activity;
    final List platforms;

    PlatformsUpdater(VodOverviewBaseActivity activity, List platforms) {
        this.activity = activity;
        this.platforms = platforms;
    }

    @Override
    public void run() {
        if (activity.mAvailablePlatformsView != null) {
            activity.mAvailablePlatformsView.setPlatformsData(platforms);
        }
    }
}
