/*
 * Pushes the GUI's current state into the TV playback fragment when run.
 */
package pl.prinodex.iplagui.views.guis;

class SetGuiStateRunnable implements Runnable {
    final MainVideoTVGui gui;

    SetGuiStateRunnable(MainVideoTVGui gui) {
        this.gui = gui;
    }

    @Override
    public void run() {
        gui.playbackFragment.setGuiState(gui.state);
    }
}
