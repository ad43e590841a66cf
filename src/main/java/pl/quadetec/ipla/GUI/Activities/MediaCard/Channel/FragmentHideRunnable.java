/*
 * Runnable that, when run, hides the footer of the activity's tvFragment, and does nothing if that
 * fragment is null at run time.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

class FragmentHideRunnable implements Runnable {
    final ChannelOverviewBaseActivity activity;

    FragmentHideRunnable(ChannelOverviewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.tvFragment != null) {
            this.activity.tvFragment.setFooterVisible(false);
        }
    }
};
