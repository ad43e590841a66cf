/*
 * When run, calls setupMidrollView on the TV playback fragment, on whichever thread runs it.
 */
package pl.prinodex.iplagui;

class TvPlaybackRefreshTask implements Runnable {
    final TvPlaybackFragment fragment;

    TvPlaybackRefreshTask(TvPlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.setupMidrollView();
    }
}
