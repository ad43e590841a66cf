/*
 * Click handler that forwards to the fullscreen listener held in the gui's state, passing null as
 * the view. It does nothing when the state or that listener is null.
 */
package pl.prinodex.iplagui.views.guis;

import android.view.View;

class MainVideoGuiFullScreenListener implements View.OnClickListener {

    final MainVideoGui gui;

    MainVideoGuiFullScreenListener(MainVideoGui gui) {
        this.gui = gui;
    }

    @Override
    public void onClick(View v) {
        if (gui.state != null && gui.state.fullScreenListener != null) {
            gui.state.fullScreenListener.onClick(null);
        }
    }
}
