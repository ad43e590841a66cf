/*
 * Ready listener for FlexiPlayerPresenter that reaches through PlayerActivity's player to its
 * presenter to begin playback.
 */
package pl.quadetec.ipla.GUI.Activities;

import pl.quadetec.ipla.Common.FlexiPlayerPresenter;

public class PlayerActionNotifier
        implements FlexiPlayerPresenter.ReadyListener {
    final PlayerActivity activity;

    public PlayerActionNotifier(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public void onReady() {
        // Starts playback every time the presenter calls onReady.
        activity.player.presenter.startPlayback();
    }
}
