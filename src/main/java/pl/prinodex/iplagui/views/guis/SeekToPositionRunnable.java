/*
 * Stores the given position as the buffered position of the TV controls adapter when run.
 */
package pl.prinodex.iplagui.views.guis;

class SeekToPositionRunnable implements Runnable {
    final MainVideoTVGui tvGui;
    final long position;

    SeekToPositionRunnable(MainVideoTVGui tvGui, long position) {
        this.tvGui = tvGui;
        this.position = position;
    }

    @Override
    public void run() {
        tvGui.playbackFragment.controlsAdapter.setBufferedPosition(position);
    }
}
