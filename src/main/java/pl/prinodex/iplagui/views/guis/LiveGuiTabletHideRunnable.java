/*
 * Runnable that sets a LiveGuiTablet's play-live view to GONE, so the view leaves layout instead
 * of just turning invisible.
 */
package pl.prinodex.iplagui.views.guis;

import android.view.View;

class LiveGuiTabletHideRunnable implements Runnable {

    final LiveGuiTablet tablet;

    LiveGuiTabletHideRunnable(LiveGuiTablet tablet) {
        this.tablet = tablet;
    }

    @Override
    public void run() {
        tablet.playLiveView.setVisibility(View.GONE);
    }
};
