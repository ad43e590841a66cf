/*
 * Click handler that pauses the player, then restarts the gui's hide timer so the controls stay up
 * for the full delay.
 */
package pl.prinodex.iplagui.views.guis;

import android.view.View;

class MainVideoGuiRetryClickListener implements View.OnClickListener {

    final MainVideoGui gui;

    MainVideoGuiRetryClickListener(MainVideoGui gui) {
        this.gui = gui;
    }

    @Override
    public void onClick(View v) {
        gui.player.pause();
        gui.restartHideTimer();
    }
}
