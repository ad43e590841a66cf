/*
 * Starts playback when the player reports ready, but only if its shouldAutoPlay returns true;
 * otherwise the player stays loaded without playing.
 */
package pl.quadetec.ipla.GUI.Activities.Tv;

import pl.quadetec.ipla.Common.FlexiPlayerPresenter;

class PlayerStateCallbacks implements FlexiPlayerPresenter.ReadyListener {

    final TvPlayerPresenter presenter;

    PlayerStateCallbacks(TvPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReady() {
        if (presenter.player.shouldAutoPlay())
            presenter.player.startPlayback();
    }
}
