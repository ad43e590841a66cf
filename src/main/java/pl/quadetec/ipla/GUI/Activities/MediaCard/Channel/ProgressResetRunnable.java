/*
 * Runnable that calls setFullscreen(false) on the activity it was given, but only while that
 * activity's fullscreen flag is set.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

class ProgressResetRunnable implements Runnable {
    final ChannelOverviewBaseActivity activity;

    ProgressResetRunnable(ChannelOverviewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.fullscreen) {
            this.activity.setFullscreen(false);
        }
    }
}
