/*
 * Task that takes the activity out of full-screen mode when its fullscreen flag is set, and
 * otherwise does nothing.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

class RefreshOnResumeTask implements Runnable {
    final VodOverviewBaseActivity activity;

    RefreshOnResumeTask(VodOverviewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.fullscreen) {
            activity.setFullScreenMode(false);
        }
    }
}
