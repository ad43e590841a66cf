/*
 * Coordinates hold-to-seek on TV with the GUI's seek thread. Each method checks and changes
 * seekThread under gui.lock, so a new thread starts only when none is set.
 */
package pl.prinodex.iplagui.views.guis;

import pl.prinodex.iplagui.views.guis.tv.Misc.TvHoldSeek;

class TvHoldSeekHandler implements TvHoldSeek {
    final MainVideoTVGui gui;

    TvHoldSeekHandler(MainVideoTVGui gui) {
        this.gui = gui;
    }

    @Override
    public boolean isSeeking() {
        // A running seek thread is stopped and cleared, autoplay is turned off, and the method
        // returns true. With no thread running, it returns false.
        synchronized (gui.lock) {
            if (gui.seekThread != null) {
                gui.seekThread.stop();
                gui.seekThread = null;
                gui.player.setAutoPlay(false);
                return true;
            }
            return false;
        }
    }

    @Override
    public void onSeekStart() {
        synchronized (gui.lock) {
            // Nothing starts while a seek thread exists. Start and stop differ only in the flag
            // passed to startSeekThread.
            if (gui.seekThread == null) {
                gui.player.setFullScreen(false);
                gui.startSeekThread(true);
            }
        }
    }

    @Override
    public void onSeekStop() {
        synchronized (gui.lock) {
            if (gui.seekThread == null) {
                gui.player.setFullScreen(false);
                gui.startSeekThread(false);
            }
        }
    }
}
