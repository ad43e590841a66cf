package pl.quadetec.ipla.GUI.Activities;

import pl.quadetec.ipla.Common.FlexiPlayerPresenter;

class PlayerActionNotifier
        implements FlexiPlayerPresenter.ReadyListener {
    final PlayerActivity activity;

    PlayerActionNotifier(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public void onPlayerAction() {
        // Starts playback every time the presenter calls onPlayerAction.
        activity.presenter.startPlayback();
    }
}
