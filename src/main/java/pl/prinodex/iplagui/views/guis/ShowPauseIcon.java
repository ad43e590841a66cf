/*
 * Swaps the play/pause button image to the pause drawable when run.
 */
package pl.prinodex.iplagui.views.guis;

import pl.prinodex.iplagui.R;

class ShowPauseIcon implements Runnable {
    final MainVideoGui gui;

    ShowPauseIcon(MainVideoGui gui) {
        this.gui = gui;
    }

    @Override
    public void run() {
        gui.playPauseButton.setImageDrawable(gui.getResources()
            .getDrawable(R.drawable.player_pause));
    }
}
