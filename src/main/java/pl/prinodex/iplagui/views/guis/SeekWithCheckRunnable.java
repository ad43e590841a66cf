/*
 * Sets the TV position with a seek check, updates the live action and sets the live clock.
 */
package pl.prinodex.iplagui.views.guis;

class SeekWithCheckRunnable implements Runnable {
    final MainVideoTVGui tvGui;
    final long position;
    final long liveTime;

    SeekWithCheckRunnable(MainVideoTVGui tvGui, long position, long liveTime) {
        this.tvGui = tvGui;
        this.position = position;
        this.liveTime = liveTime;
    }

    @Override
    public void run() {
        tvGui.playbackFragment.setCurrentPositionWithSeekCheck(position);
        try {
            // A position within 1000 ms of the duration counts as live, for example 59500 with a
            // duration of 60000. Any throwable is ignored so the live time still updates.
            tvGui.playbackFragment.updatePlayLiveAction(position >= tvGui.playbackFragment.controlsAdapter.getDuration() - 1000);
        } catch (Throwable ignored) { }
        tvGui.playbackFragment.setLiveCurrentTime(liveTime);
    }
}
