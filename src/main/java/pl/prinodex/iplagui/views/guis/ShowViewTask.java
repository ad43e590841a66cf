/*
 * Runnable that makes the live GUI's play-live view visible, as the counterpart of HideViewTask.
 */
package pl.prinodex.iplagui.views.guis;

import android.view.View;

class ShowViewTask implements Runnable {
    final LiveGui gui;
    ShowViewTask(LiveGui _gui) { gui = _gui; }
    @Override public void run() { gui.playLiveView.setVisibility(View.VISIBLE); }
}
