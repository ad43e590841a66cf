/*
 * When run, leaves full-screen mode if the activity is currently in it, and otherwise does
 * nothing.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

class ReloadIfPendingRunnable implements Runnable {
    final LiveOverviewBaseActivity activity;

    ReloadIfPendingRunnable(LiveOverviewBaseActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        if(activity.fullScreen) {
            activity.setFullScreenMode(false);
        }
    }
}
