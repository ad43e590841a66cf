/*
 * Runnable that gives the activity a new fragment GUI object and then asks for a layout refresh,
 * so the refresh sees the new object.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import pl.prinodex.iplagui.IplaFragmentGui;

class InitFragmentTask implements Runnable {
    final ChannelOverviewMobileActivity activity;

    InitFragmentTask(ChannelOverviewMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fragmentGui = new IplaFragmentGui();
        activity.postLayoutRefresh();
    }
}
