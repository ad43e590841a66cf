/*
 * Runnable that shows the channel title with the channel items added by one further page load,
 * which is empty when nothing new loads, and does nothing unless view, data source and media
 * definition all exist.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

class TitleUpdateTask implements Runnable {
    final ChannelOverviewPresenter presenter;

    TitleUpdateTask(ChannelOverviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.view != null && presenter.dataSource != null && presenter.mediaDef != null) {
            presenter.view.showChannelList(presenter.mediaDef.getTitle(), presenter.dataSource.getChannelNames());
        }
    }
}
