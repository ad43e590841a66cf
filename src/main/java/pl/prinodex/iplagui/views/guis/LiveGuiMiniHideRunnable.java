/*
 * Runnable that sets a LiveGuiMini's play-live view to GONE, removing it from layout. It must run
 * on the UI thread.
 */
package pl.prinodex.iplagui.views.guis;

import android.view.View;

class LiveGuiMiniHideRunnable implements Runnable {

    final LiveGuiMini mini;

    LiveGuiMiniHideRunnable(LiveGuiMini mini) {
        this.mini = mini;
    }

    @Override
    public void run() {
        mini.playLiveView.setVisibility(View.GONE);
    }
};
