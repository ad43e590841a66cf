/*
 * Runnable that gives the tablet activity a new IplaFragmentGui and forces it to portrait
 * orientation while the activity is in multi-window mode. Only after that does it ask the activity
 * to update the player size.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.content.res.Configuration;

import pl.prinodex.iplagui.IplaFragmentGui;

class TabletFragmentInitializer implements Runnable {

    final LiveOverviewTabletActivity activity;

    TabletFragmentInitializer(LiveOverviewTabletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fragmentGui = new IplaFragmentGui();
        if (activity.isInMultiWindowMode()) {
            activity.fragmentGui.setOrientation(Configuration.ORIENTATION_PORTRAIT);
        }
        activity.updatePlayerSize();
    }
}
