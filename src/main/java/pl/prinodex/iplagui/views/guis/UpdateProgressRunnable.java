/*
 * Shows midroll markers at the state's ad positions on the TV playback fragment.
 */
package pl.prinodex.iplagui.views.guis;

class UpdateProgressRunnable implements Runnable {
    final MainVideoTVGui gui;

    UpdateProgressRunnable(MainVideoTVGui gui) {
        this.gui = gui;
    }

    @Override
    public void run() {
        gui.playbackFragment.showMidrollMarkers(gui.state.adPositions);
    }
}
