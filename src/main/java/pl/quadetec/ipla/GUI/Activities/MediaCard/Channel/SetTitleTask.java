/*
 * Runnable that sets the activity's navigation bar title to the string captured when the task was
 * built.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

class SetTitleTask implements Runnable {
    final ChannelOverviewMobileActivity activity;
    final String title;

    SetTitleTask(ChannelOverviewMobileActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void run() {
        activity.mNavigationBar.setTitle(title);
    }
}
