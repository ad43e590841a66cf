/*
 * Runnable that hides the other-transmissions list and its header on the base activity, the
 * counterpart of ShowOtherTransmissionsRunnable. Each view is null-checked on its own, so a layout
 * that lacks one still hides the other.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.view.View;

class HideOtherTransmissionsRunnable implements Runnable {

    final LiveOverviewBaseActivity activity;

    HideOtherTransmissionsRunnable(LiveOverviewBaseActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        if (activity.mOtherTransmissionsContainer != null) {
            activity.mOtherTransmissionsContainer.setVisibility(View.GONE);
        }

        if (activity.mOtherTransmissionsHeaderTextView != null) {
            activity.mOtherTransmissionsHeaderTextView.setVisibility(View.GONE);
        }
    }
}
