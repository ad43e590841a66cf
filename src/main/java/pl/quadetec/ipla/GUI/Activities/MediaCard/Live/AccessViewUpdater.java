/*
 * Runnable that adjusts the live media card's access widgets for a known access result: when
 * access is granted it hides the price and buy button and drops the buy listener; when it is not,
 * it hides the play icon.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.view.View;

class AccessViewUpdater implements Runnable {

    final LiveOverviewBaseActivity activity;
    final boolean accessGranted;

    AccessViewUpdater(LiveOverviewBaseActivity activity, boolean accessGranted) {
        this.activity = activity;
        this.accessGranted = accessGranted;
    }

    @Override
    public void run() {
        if (accessGranted) {
            activity.mMediaAccessView.hidePriceAndButton();
            activity.mMediaAccessView.clearBuyButtonClickListener();
        } else {
            activity.mPlayIcon.setVisibility(View.GONE);
        }
    }
}
