/*
 * Gives the activity a new IplaFragmentGui and then calls updateFragmentSize, so the size update
 * runs after the new fragment object is assigned.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import pl.prinodex.iplagui.IplaFragmentGui;

class FragmentInitTask implements Runnable {
    final LiveOverviewMobileActivity activity;

    FragmentInitTask(LiveOverviewMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fragmentGui = new IplaFragmentGui();
        activity.updateFragmentSize();
    }
}
