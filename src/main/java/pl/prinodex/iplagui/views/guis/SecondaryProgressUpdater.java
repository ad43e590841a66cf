/*
 * Posted Runnable that sets the seek bar's secondary progress from the position it was built with,
 * as a percentage computed against gui.state.positionMs.
 */
package pl.prinodex.iplagui.views.guis;

import pl.prinodex.flexigui.utils.Calculations;

class SecondaryProgressUpdater implements Runnable {

    final MainVideoGui gui;
    final long bufferedPosition;

    SecondaryProgressUpdater(MainVideoGui gui, long bufferedPosition) {
        this.gui = gui;
        this.bufferedPosition = bufferedPosition;
    }

    @Override
    public void run() {
        // Skipped while the stored position is 0.
        if (gui.state.positionMs != 0) {
            gui.seekBar.setSecondaryProgress(Calculations.percentage(bufferedPosition,
                    gui.state.positionMs));
        }
    }
}
