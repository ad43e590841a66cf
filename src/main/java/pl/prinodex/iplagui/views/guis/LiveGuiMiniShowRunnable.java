/*
 * Runnable that sets a LiveGuiMini's play-live view to VISIBLE. It touches a view, so it must run
 * on the UI thread.
 */
package pl.prinodex.iplagui.views.guis;

import android.view.View;

class LiveGuiMiniShowRunnable implements Runnable {

    final LiveGuiMini mini;

    LiveGuiMiniShowRunnable(LiveGuiMini mini) {
        this.mini = mini;
    }

    @Override
    public void run() {
        mini.playLiveView.setVisibility(View.VISIBLE);
    }
};
