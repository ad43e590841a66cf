/*
 * Removes the activity's current player fragment, if there is one, and replaces the fragmentGui
 * reference with a new IplaFragmentGui. PlayerHostCallbacks.onPlayerInit later adds that new
 * fragment to the container.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import pl.prinodex.iplagui.IplaFragmentGui;

class CreatePlayerTask implements Runnable {
    final ChannelOverviewBaseActivity activity;

    CreatePlayerTask(ChannelOverviewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.fragmentGui != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(activity.fragmentGui).commit();
        }
        activity.fragmentGui = IplaFragmentGui.newInstance(null, null);
    }
}
