/*
 * When the player is ready, updates prev and next visibility from the data source, then either
 * clears the pending error flag and starts playback or, when canPlay is false, shows the play
 * icon.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import pl.quadetec.ipla.Common.FlexiPlayerPresenter;

class PlayerStateCallback implements FlexiPlayerPresenter.ReadyListener {
    final ChannelOverviewPresenter presenter;

    PlayerStateCallback(ChannelOverviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReady() {
        presenter.view.setPrevVisible(presenter.dataSource.getPreviousChannelId(presenter.channelId) != null);
        // getNextChannelId may fetch another page of channels before answering.
        presenter.view.setNextVisible(presenter.dataSource.getNextChannelId(presenter.channelId) != null);

        if (presenter.canPlay()) {
            if (presenter.isPending) {
                presenter.isPending = false;
            }

            presenter.player.startPlayback();
        } else {
            presenter.view.showPlayIcon();
        }
    }
}
