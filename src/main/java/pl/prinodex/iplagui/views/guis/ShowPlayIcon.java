/*
 * Swaps the play/pause button image to the play drawable when run.
 */
package pl.prinodex.iplagui.views.guis;

import pl.prinodex.iplagui.R;

class ShowPlayIcon implements Runnable {
    final MainVideoGui gui;

    ShowPlayIcon(MainVideoGui gui) {
        this.gui = gui;
    }

    @Override
    public void run() {
        gui.playPauseButton.setImageDrawable(gui.getResources()
            .getDrawable(R.drawable.player_play_btn));
    }
}
