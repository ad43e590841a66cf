/*
 * Builds the tablet activity's fragment GUI when run and wires material changes in it to the
 * presenter.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.content.res.Configuration;

import pl.prinodex.iplagui.IplaFragmentGui;

class TabletFragmentInitializer implements Runnable {
    final VodOverviewTabletActivity activity;

    TabletFragmentInitializer(VodOverviewTabletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fragmentGui = IplaFragmentGui.newInstance(null, null);
        // On each material change, source 27 is pushed first, so playMedia runs after the
        // selection source is recorded.
        activity.fragmentGui.setOnChangeMaterialListener((materialId, userTriggered) -> {
            activity.presenter.pushSelectionSource(27);
            activity.presenter.playMedia(materialId, false, userTriggered);
        });
        // In multi-window mode the fragment is forced to portrait regardless of device
        // orientation.
        if(activity.isInMultiWindowMode()) {
            activity.fragmentGui.setOrientation(Configuration.ORIENTATION_PORTRAIT);
        }
        // Runs last, once fragmentGui is in place.
        activity.updatePlayerSize();
    }
}
