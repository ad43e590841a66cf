/*
 * Runnable that shows or hides the next control of the activity's navigation bar using the flag
 * captured at construction.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

class NextVisibilityTask implements Runnable {
    final ChannelOverviewMobileActivity activity;
    final boolean visible;

    NextVisibilityTask(ChannelOverviewMobileActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        activity.mNavigationBar.setNextVisible(visible);
    }
}
