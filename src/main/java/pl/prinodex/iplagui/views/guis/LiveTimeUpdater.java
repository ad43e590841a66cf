/*
 * Applies a seek position to the TV controls by setting the current position and the live clock.
 */
package pl.prinodex.iplagui.views.guis;

class LiveTimeUpdater implements Runnable {
    final TvSeekListener tvGui;
    final long position;

    LiveTimeUpdater(TvSeekListener tvGui, long position) {
        this.tvGui = tvGui;
        this.position = position;
    }

    @Override
    public void run() {
        tvGui.gui.playbackFragment.controlsAdapter.setCurrentPosition(position);
        // Live time is durationMs minus positionMs plus position. For example, 100000 minus 60000
        // plus 20000 gives 60000.
        tvGui.gui.playbackFragment.setLiveCurrentTime(
                tvGui.gui.state.durationMs - tvGui.gui.state.positionMs + position);
    }
}
