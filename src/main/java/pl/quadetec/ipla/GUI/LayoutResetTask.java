package pl.quadetec.ipla.GUI;

import pl.quadetec.ipla.GUI.Common.PopupQueue;

/**
 * Runs on the UI thread after the start-up popups were queued: refreshes the bar title and shows
 * the queued popup, if any.
 */
class LayoutResetTask implements Runnable {
    final MainActivity activity;

    LayoutResetTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.updateBarTitle();
        PopupQueue.showPopup(activity);
    }
}
