/*
 * Click handler for LiveGuiMini that seeks the player to 100 percent, then calls skipAd. The gui's
 * player must be set before a click.
 */
package pl.prinodex.iplagui.views.guis;

import android.view.View;

class LiveGuiMiniClickListener implements View.OnClickListener {

    final LiveGuiMini mini;

    LiveGuiMiniClickListener(LiveGuiMini mini) {
        this.mini = mini;
    }

    @Override
    public void onClick(View view) {
        mini.player.seekToPercent(100);
        mini.player.skipAd();
    }
}
