/*
 * Sets the TV playback fragment's play/pause state to 1 when run.
 */
package pl.prinodex.iplagui.views.guis;

class SeekForwardRunnable implements Runnable {
    final MainVideoTVGui gui;

    SeekForwardRunnable(MainVideoTVGui gui) {
        this.gui = gui;
    }

    @Override
    public void run() {
        gui.playbackFragment.setPlayPauseState(1);
    }
}
