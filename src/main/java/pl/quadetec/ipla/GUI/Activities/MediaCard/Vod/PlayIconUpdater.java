/*
 * Adjusts the card to the access state. With access it hides the price and buy button and drops
 * the buy listener; without access it hides the play icon.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.view.View;

class PlayIconUpdater implements Runnable {
    final VodOverviewBaseActivity activity;
    final boolean hasAccess;

    PlayIconUpdater(VodOverviewBaseActivity activity, boolean hasAccess) {
        this.activity = activity;
        this.hasAccess = hasAccess;
    }

    @Override
    public void run() {
        if (hasAccess) {
            if (activity.mMediaAccessView != null) {
                activity.mMediaAccessView.hidePriceAndButton();
                activity.mMediaAccessView.clearBuyButtonClickListener();
            }
        } else {
            // GONE rather than INVISIBLE, so the icon takes no layout space.
            activity.mPlayIcon.setVisibility(View.GONE);
        }
    }
}
