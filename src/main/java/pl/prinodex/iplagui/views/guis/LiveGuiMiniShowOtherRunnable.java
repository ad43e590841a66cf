/*
 * Runnable that sets a LiveGuiMini's play-live view to VISIBLE. Its effect matches
 * LiveGuiMiniShowRunnable.
 */
package pl.prinodex.iplagui.views.guis;

import android.view.View;

class LiveGuiMiniShowOtherRunnable implements Runnable {

    final LiveGuiMini mini;

    LiveGuiMiniShowOtherRunnable(LiveGuiMini mini) {
        this.mini = mini;
    }

    @Override
    public void run() {
        mini.playLiveView.setVisibility(View.VISIBLE);
    }
};
