package pl.prinodex.iplagui;

import android.view.View;

class HideViewsTask implements Runnable {
    final IplaFragmentGui gui;

    HideViewsTask(IplaFragmentGui gui) {
        this.gui = gui;
    }

    @Override
    public void run() {
        // GONE, so both views drop out of layout rather than just turning invisible.
        this.gui.currentGui.setVisibility(View.GONE);
        this.gui.surfaceView.setVisibility(View.GONE);
    }
}
