/*
 * Unblocks focus on the home screen by calling setFocusBlocked(false) when the dialog's activity
 * is a TvHomeScreenActivity; a null or other activity is left alone.
 */
package pl.quadetec.ipla.GUI.AndroidTV.dialogs;

import pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.TvHomeScreenActivity;

class HomeActivityRefreshTask implements Runnable {
    final SortListDialog controller;

    HomeActivityRefreshTask(SortListDialog controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.activity == null || !(controller.activity instanceof TvHomeScreenActivity)) return;
        ((TvHomeScreenActivity) controller.activity).setFocusBlocked(false);
    }
}
