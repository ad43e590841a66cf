/*
 * Runnable that shows the other-transmissions list and its header on the base activity, the
 * counterpart of HideOtherTransmissionsRunnable. Each view is null-checked on its own, so a
 * missing one does not block the other.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.view.View;

class ShowOtherTransmissionsRunnable implements Runnable {

    final LiveOverviewBaseActivity activity;

    ShowOtherTransmissionsRunnable(LiveOverviewBaseActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        if (activity.mOtherTransmissionsContainer != null) {
            activity.mOtherTransmissionsContainer.setVisibility(View.VISIBLE);
        }

        if (activity.mOtherTransmissionsHeaderTextView != null) {
            activity.mOtherTransmissionsHeaderTextView.setVisibility(View.VISIBLE);
        }
    }
}
