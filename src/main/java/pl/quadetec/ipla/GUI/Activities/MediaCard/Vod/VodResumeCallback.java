package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import pl.quadetec.ipla.Common.FlexiPlayerPresenter;

/**
 * Player-ready callback that decides between starting playback and showing controls.
 */
class VodResumeCallback implements FlexiPlayerPresenter.ReadyListener {

    final VodOverviewPresenter presenter;

    VodResumeCallback(VodOverviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReady() {
        // Playback starts only if both checks pass; the error flag is cleared first. Otherwise the
        // view, which must be non-null, shows the play icon.
        if (presenter.checkPlayable() && presenter.checkResetPosition()) {
            presenter.playerError = false;
            presenter.flexiPlayerPresenter.startPlayback();
        } else {
            presenter.view.showPlayIcon();
        }
    }
}
