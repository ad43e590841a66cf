/*
 * Runnable that makes a LiveGui's play-live view VISIBLE. It touches a view, so it must run on the
 * UI thread.
 */
package pl.prinodex.iplagui.views.guis;

import android.view.View;

class LiveGuiShowRunnable implements Runnable {

    final LiveGui gui;

    LiveGuiShowRunnable(LiveGui gui) {
        this.gui = gui;
    }

    @Override
    public void run() {
        gui.playLiveView.setVisibility(View.VISIBLE);
    }
}
