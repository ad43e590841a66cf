/*
 * Syncs the TV controls' duration with a seek time and hides the total time.
 */
package pl.prinodex.iplagui.views.guis;

class SeekCheckRunnable implements Runnable {
    final MainVideoTVGui tvGui;
    final long seekTime;

    SeekCheckRunnable(MainVideoTVGui tvGui, long seekTime) {
        this.tvGui = tvGui;
        this.seekTime = seekTime;
    }

    @Override
    public void run() {
        // Only a positive seekTime that differs from the adapter duration updates it and rebuilds
        // the midroll view. The total time is hidden either way.
        if (seekTime > 0 && tvGui.playbackFragment.controlsAdapter.getDuration() != seekTime) {
            tvGui.playbackFragment.controlsAdapter.setDuration(seekTime);
            tvGui.playbackFragment.setupMidrollView();
        }
        tvGui.playbackFragment.hideTotalTime();
    }
}
