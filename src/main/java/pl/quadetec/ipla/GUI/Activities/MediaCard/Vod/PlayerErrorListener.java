/*
 * Handles player errors for the VOD presenter. It reports known errors and marks the presenter as
 * errored. If a view exists, it saves progress and switches the screen from playback to the error
 * state.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.util.Log;

import pl.prinodex.flexiplayercore.player.GenericPlayer;
import pl.prinodex.flexiplayercore.player.PlayerError;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Utils.PlayerErrorUtils;

class PlayerErrorListener implements GenericPlayer.ErrorListener {
    final VodOverviewPresenter presenter;

    PlayerErrorListener(VodOverviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(PlayerError playerError, int arg1, int arg2, Object data) {
        // Both the error and its inner code must be non-null for a report; otherwise only a log
        // line is written, and playerError is still passed to getPlayerErrorMessage below.
        if (playerError != null && playerError.getError() != null) {
            Log.d(presenter.tag, "onError - playerError: " + playerError.toString() + "( " + playerError.getError().name() + " ) i: " + arg1 + " il: " + arg2);

            PlayerErrorUtils.reportPlayerError(playerError, presenter.mediaId, 1);
        } else {
            Log.d(presenter.tag, "onError - playerError unknown");
        }

        presenter.playerError = true;

        if (presenter.view != null) {
            // Progress is saved only when media and the flexi player exist and progress is above
            // zero.
            if (presenter.media != null)
                if (presenter.flexiPlayerPresenter != null && presenter.flexiPlayerPresenter.getProgress() > 0)
                    presenter.flexiPlayerPresenter.saveWatchedContent(presenter.media);
            presenter.view.onPlaybackEnded();

            presenter.view.showDownloadButton();
            presenter.view.showPlayIcon();
            presenter.view.showErrorDialog(PlayerErrorUtils.getPlayerErrorMessage(playerError));
        }
    }
}
