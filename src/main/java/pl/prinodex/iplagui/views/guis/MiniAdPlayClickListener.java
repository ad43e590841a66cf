/*
 * Hides the mini advert's play icon and pauses the player when the icon is tapped.
 */
package pl.prinodex.iplagui.views.guis;

import android.view.View;

class MiniAdPlayClickListener implements View.OnClickListener {
    final AdvertGuiMini mini;

    MiniAdPlayClickListener(AdvertGuiMini mini) {
        this.mini = mini;
    }

    @Override
    public void onClick(View v) {
        mini.setPlayIconVisible(false);
        mini.player.pause();
    }
}
