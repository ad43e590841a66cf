/*
 * Hides the swirly view by setting it GONE, unless the GUI is locked or that view does not exist
 * yet.
 */
package pl.prinodex.iplagui;

import android.view.View;

class HideControlsTask implements Runnable {
    final IplaFragmentGui gui;

    HideControlsTask(IplaFragmentGui gui) {
        this.gui = gui;
    }

    @Override
    public void run() {
        if (!this.gui.guiLocked && this.gui.swirlyView != null) {
            this.gui.swirlyView.setVisibility(View.GONE);
        }
    }
}
