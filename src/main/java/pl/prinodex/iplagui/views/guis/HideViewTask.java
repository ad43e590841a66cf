/*
 * Runnable that hides the live GUI's play-live view by setting it to GONE.
 */
package pl.prinodex.iplagui.views.guis;

import android.view.View;

class HideViewTask implements Runnable {
    final LiveGui gui;
    HideViewTask(LiveGui _gui) { gui = _gui; }
    @Override public void run() { gui.playLiveView.setVisibility(View.GONE); }
}
