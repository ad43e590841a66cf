/*
 * Starts playback on user request through the presenter's player. With no player it only logs and
 * returns. When isLoaded is true, which PlayerErrorListener sets after a player error, it releases
 * the player and creates a new one first.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import pl.quadetec.ipla.Common.DebugLog;

class ManualPlayTask implements Runnable {
    final LiveOverviewPresenter presenter;

    ManualPlayTask(LiveOverviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {

        if (presenter.player == null) {
            DebugLog.verbose(presenter.tag, "manualPlay failed - flexiPlayerPresenter is null");
            return;
        }

        if (presenter.isLoaded == true) {
            DebugLog.verbose(presenter.tag, "manualPlay after player error");
            presenter.player.releasePlayer();
            presenter.player = null;
            // isLoaded stays true here; PlaybackCallback.onReady clears it.
            presenter.createPlayer();
        }

        DebugLog.verbose(presenter.tag, "manualPlay");

        // Resume with startPlayback(), or start the media from position 0 and hide the other transmissions.
        if (presenter.isPlaying()) {
            presenter.player.startPlayback();
        } else {
            presenter.player.play(presenter.mediaId, 0);
            presenter.view.hideOtherTransmissions();
        }
    }
}
