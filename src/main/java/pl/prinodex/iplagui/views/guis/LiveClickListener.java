/*
 * On click, seeks the live GUI's player to 100 percent and then asks it to skip the ad.
 */
package pl.prinodex.iplagui.views.guis;

import android.view.View;

class LiveClickListener implements View.OnClickListener {
    final LiveGui gui;

    LiveClickListener(LiveGui _gui) {
        gui = _gui;
    }

    @Override
    public void onClick(View view) {
        gui.player.seekToPercent(100);
        gui.player.skipAd();
    }
}
