/*
 * Runnable that asks the presenter to show programs for the stored position, passing false where
 * the initial channel load passes true.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

class ChannelSwitchTask implements Runnable {
    final ChannelOverviewPresenter presenter;
    final int position;

    ChannelSwitchTask(ChannelOverviewPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void run() {
        presenter.showPrograms(false, position);
    }
}
