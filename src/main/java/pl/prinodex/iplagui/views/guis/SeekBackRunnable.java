/*
 * Sets the TV playback fragment's play/pause state to 0 when run.
 */
package pl.prinodex.iplagui.views.guis;

class SeekBackRunnable implements Runnable {
    final MainVideoTVGui gui;

    SeekBackRunnable(MainVideoTVGui gui) {
        this.gui = gui;
    }

    @Override
    public void run() {
        gui.playbackFragment.setPlayPauseState(0);
    }
}
