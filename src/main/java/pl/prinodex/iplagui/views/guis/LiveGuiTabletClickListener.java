/*
 * Click handler for LiveGuiTablet that seeks the player to 100 percent, then calls skipAd. The
 * tablet's player must be set before any click arrives.
 */
package pl.prinodex.iplagui.views.guis;

import android.view.View;

class LiveGuiTabletClickListener implements View.OnClickListener {

    final LiveGuiTablet tablet;

    LiveGuiTabletClickListener(LiveGuiTablet tablet) {
        this.tablet = tablet;
    }

    @Override
    public void onClick(View view) {
        tablet.player.seekToPercent(100);
        tablet.player.skipAd();
    }
}
