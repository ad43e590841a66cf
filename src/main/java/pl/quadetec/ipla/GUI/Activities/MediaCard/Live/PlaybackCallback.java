/*
 * When the player reports ready, this starts playback if the presenter allows it, clearing the
 * isLoaded error flag first; otherwise it only hides the other transmissions.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import pl.quadetec.ipla.Common.FlexiPlayerPresenter;

class PlaybackCallback implements FlexiPlayerPresenter.ReadyListener {
    final LiveOverviewPresenter presenter;

    PlaybackCallback(LiveOverviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReady() {
        if (presenter.canPlay()) {
            if (presenter.isLoaded) {
                presenter.isLoaded = false;
            }
            presenter.player.startPlayback();
        } else {
            presenter.view.hideOtherTransmissions();
        }
    }
}
