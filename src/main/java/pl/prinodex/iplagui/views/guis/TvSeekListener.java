/*
 * Receives seek thread events. Position updates are posted to the GUI handler as LiveTimeUpdater
 * tasks. The final position is sought after ignoreSeek is set on the playback fragment.
 */
package pl.prinodex.iplagui.views.guis;

import pl.prinodex.iplagui.views.guis.tv.Misc.TvSeekThread;

class TvSeekListener implements TvSeekThread.OnThreadSeekListener {
    final MainVideoTVGui gui;

    TvSeekListener(MainVideoTVGui gui) {
        this.gui = gui;
    }

    @Override
    public void onSeekFinished(long position) {
        gui.playbackFragment.ignoreSeek = true;
        gui.seekTo(position);
    }

    @Override
    public void onSeekPositionChanged(final long position) {
        gui.handler.post(new LiveTimeUpdater(this, position));
    }
}
