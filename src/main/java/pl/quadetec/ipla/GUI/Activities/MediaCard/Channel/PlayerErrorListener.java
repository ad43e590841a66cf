/*
 * Handles player errors on the channel screen: known errors are logged and reported, then the two
 * behind-live-window errors trigger a release and reload on the UI thread, while any other error
 * marks the presenter pending and resets the view with an error dialog.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import android.util.Log;

import pl.prinodex.flexiplayercore.player.GenericPlayer;
import pl.prinodex.flexiplayercore.player.PlayerError;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Utils.PlayerErrorUtils;

class PlayerErrorListener implements GenericPlayer.ErrorListener {
    final ChannelOverviewPresenter presenter;

    PlayerErrorListener(ChannelOverviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(PlayerError error, int arg1, int arg2, Object data) {
        // Reporting needs both a non-null error and a non-null error code; anything else is only
        // logged.
        if (error != null && error.getError() != null) {
            Log.d("ChannelOverviewPresenter", "onError - playerError: " + error.toString() + "( " + error.getError().name() + " ) i: " + arg1 + " il: " + arg2); 
            PlayerErrorUtils.reportPlayerError(error, presenter.channelId, 0);
        } else {
            Log.d("ChannelOverviewPresenter", "onError - playerError unknown"); 
        }

        // Recovery runs only when the view is an activity, because the task is posted to its UI
        // thread; otherwise these errors get the error dialog like any other.
        if (error != null && error.getError() != null && ((error.getError().ordinal() == PlayerError.Error.DASH_BEHIND_LIVE_WINDOW_ERROR.ordinal() || error.getError().ordinal() == PlayerError.Error.MP4_BEHIND_LIVE_WINDOW_ERROR.ordinal()) && presenter.view != null) && (presenter.view instanceof ChannelOverviewBaseActivity)) {
            ((ChannelOverviewBaseActivity) presenter.view).runOnUiThread(new ErrorRecoveryTask(PlayerErrorListener.this));
        } else {
            // ManualPlayTask reads this flag to rebuild the player, and PlayerStateCallback clears
            // it when playback can start.
            presenter.isPending = true;

            if (presenter.view != null) {
                presenter.view.exitFullscreen();
                presenter.view.recreatePlayerFragment();
                presenter.view.showPlayIcon();
                presenter.view.showErrorDialog(PlayerErrorUtils.getPlayerErrorMessage(error));
                // Prev and next visibility follow whether the data source has a neighbour;
                // getNextChannelId may load another page of channels.
                presenter.view.setNextVisible(presenter.dataSource.getNextChannelId(presenter.channelId) != null);
                presenter.view.setPrevVisible(presenter.dataSource.getPreviousChannelId(presenter.channelId) != null);
            }
        }
    }
}
