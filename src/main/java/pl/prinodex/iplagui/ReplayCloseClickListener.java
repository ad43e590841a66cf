package pl.prinodex.iplagui;

import android.view.View;

class ReplayCloseClickListener implements View.OnClickListener {
    final IplaFragmentGui gui;

    ReplayCloseClickListener(IplaFragmentGui gui) {
        this.gui = gui;
    }

    @Override
    public void onClick(View v) {
        // Clears the completed flag and everything in the GUI holder. It then shows the surface
        // again before reselecting the view.
        this.gui.completed = false;
        this.gui.guiHolder.removeAllViews();
        this.gui.currentGui.notifyExit();
        this.gui.surfaceContainer.setVisibility(View.VISIBLE);
        this.gui.selectProperView(false, true);
    }
}
