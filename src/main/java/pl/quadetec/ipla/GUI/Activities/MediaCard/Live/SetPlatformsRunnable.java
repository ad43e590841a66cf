/*
 * Runnable that passes the platform list, as given, to the activity's available-platforms view. It
 * does nothing when that view is null.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import java.util.List;

class SetPlatformsRunnable implements Runnable {

    final LiveOverviewBaseActivity activity;

    final List platforms;

    SetPlatformsRunnable(LiveOverviewBaseActivity act, List avPlatforms) {
        activity = act;
        platforms = avPlatforms;
    }

    @Override
    public void run() {
        if (activity.mAvailablePlatformsView != null) {
            activity.mAvailablePlatformsView.setPlatformsData(platforms);
        }
    }
}
