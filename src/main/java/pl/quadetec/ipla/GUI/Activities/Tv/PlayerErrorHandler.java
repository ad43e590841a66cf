/*
 * Handles player errors for TvPlayerPresenter by logging and reporting each error and marking the
 * presenter as failed. It then either retries automatically or shows an error dialog.
 */
package pl.quadetec.ipla.GUI.Activities.Tv;

import android.util.Log;

import pl.prinodex.flexiplayercore.player.GenericPlayer;
import pl.prinodex.flexiplayercore.player.PlayerError;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Utils.PlayerErrorUtils;

class PlayerErrorHandler implements GenericPlayer.ErrorListener {

    final TvPlayerPresenter presenter;

    PlayerErrorHandler(TvPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(PlayerError playerError, int arg1, int arg2, Object data) {
        if (playerError != null && playerError.getError() != null) {
            Log.d(presenter.tag, "onError - playerError: " + playerError.toString() + "( " + playerError.getError().name() + " ) i: " + arg1 + " il: " + arg2);
            PlayerErrorUtils.reportPlayerError(playerError, presenter.mediaId, presenter.mediaIndex);
        } else {
            Log.d(presenter.tag, "onError - playerError unknown");
        }
        // Set for every error, known or unknown. retry rebuilds the player only while this is
        // true, and PlayerSetupRunnable clears it again.
        presenter.hasPlayerError = true;


        // Only ANDROID_INTERNAL_ERROR triggers an automatic retry. Every other error, including a
        // null one, goes to the dialog with a message that PlayerErrorUtils builds from
        // playerError.
        if (playerError != null && playerError.getError() != null && playerError.getError() == PlayerError.Error.ANDROID_INTERNAL_ERROR) {
            presenter.retry();
        } else {
            presenter.view.showPlayerErrorDialog(PlayerErrorUtils.getPlayerErrorMessage(playerError));
        }

    }
}
