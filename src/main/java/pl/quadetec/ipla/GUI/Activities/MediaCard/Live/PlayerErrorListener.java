/*
 * Handles player errors for the live presenter. A known error is logged and reported with the
 * media id and position 0. Falling behind the live window, when the view is a
 * LiveOverviewBaseActivity, schedules ErrorRecoveryTask on the UI thread and stops there. Every
 * other case sets isLoaded, leaves fullscreen and recreates the player fragment. After that it
 * retries for an Android internal error; for any other error, including a null one, it hides the
 * other transmissions and shows an error dialog.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import pl.prinodex.flexiplayercore.player.GenericPlayer;
import pl.prinodex.flexiplayercore.player.PlayerError;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Utils.PlayerErrorUtils;

class PlayerErrorListener implements GenericPlayer.ErrorListener {
    final LiveOverviewPresenter presenter;

    PlayerErrorListener(LiveOverviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(PlayerError playerError, int arg1, int arg2, Object data) {

        if (playerError != null && playerError.getError() != null) {
            DebugLog.verbose(presenter.tag, "onError - playerError: " + playerError.toString() + "( " + playerError.getError().name() + " ) i: " + arg1 + " il: " + arg2);
            PlayerErrorUtils.reportPlayerError(playerError, presenter.mediaId, 0);
        } else {
            DebugLog.verbose(presenter.tag, "onError - playerError unknown");
        }

        // Behind the live window: restart playback on the UI thread
        if (playerError != null && playerError.getError() != null && (playerError.getError().ordinal() == PlayerError.Error.DASH_BEHIND_LIVE_WINDOW_ERROR.ordinal() || playerError.getError().ordinal() == PlayerError.Error.MP4_BEHIND_LIVE_WINDOW_ERROR.ordinal())
                && presenter.view != null && presenter.view instanceof LiveOverviewBaseActivity) {
            ((LiveOverviewBaseActivity) presenter.view).runOnUiThread(new ErrorRecoveryTask(PlayerErrorListener.this));
            return;
        }

        // Set before both remaining branches; ManualPlayTask reads it to rebuild the player, and
        // PlaybackCallback clears it.
        presenter.isLoaded = true;

        if (playerError != null && playerError.getError() != null && playerError.getError().ordinal() == PlayerError.Error.ANDROID_INTERNAL_ERROR.ordinal()) {

            if (presenter.view != null) {
                presenter.view.exitFullscreen();
                presenter.view.recreatePlayerFragment();
            }
            // retry runs even when the view is gone, unlike the dialog path.
            presenter.retry();

        } else {

            if (presenter.view != null) {
                presenter.view.exitFullscreen();
                presenter.view.recreatePlayerFragment();
                presenter.view.hideOtherTransmissions();
                presenter.view.showErrorDialog(PlayerErrorUtils.getPlayerErrorMessage(playerError));
            }
        }
    }
}
