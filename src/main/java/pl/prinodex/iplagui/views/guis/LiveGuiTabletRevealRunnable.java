/*
 * Runnable that sets a LiveGuiTablet's play-live view to VISIBLE. Its effect matches
 * LiveGuiTabletShowRunnable.
 */
package pl.prinodex.iplagui.views.guis;

import android.view.View;

class LiveGuiTabletRevealRunnable implements Runnable {

    final LiveGuiTablet tablet;

    LiveGuiTabletRevealRunnable(LiveGuiTablet tablet) {
        this.tablet = tablet;
    }

    @Override
    public void run() {
        tablet.playLiveView.setVisibility(View.VISIBLE);
    }
};
