/*
 * Starts playback on user request: without a player it only logs, after an error it rebuilds the
 * player, then it either starts a ready player or asks for the channel to be played and shows the
 * play icon.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import android.util.Log;

class ManualPlayTask implements Runnable {
    final ChannelOverviewPresenter presenter;

    ManualPlayTask(ChannelOverviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.player == null) {
            Log.d("ChannelOverviewPresenter", "manualPlay failed - flexiPlayerPresenter is null"); 
            return;
        }

        // isPending is set by PlayerErrorListener, so the failed player is released and replaced
        // before use.
        if (presenter.isPending) {
            Log.d("ChannelOverviewPresenter", "manualPlay after player error"); 
            presenter.player.releasePlayer();
            presenter.player = null;
            presenter.setupPlayer();
        }

        Log.d("ChannelOverviewPresenter", "manualPlay"); 

        if (presenter.isPlayerReady()) {
            presenter.player.startPlayback();
        } else {
            presenter.player.play(presenter.channelId, 0);
            presenter.view.showPlayIcon();
        }
    }
}
