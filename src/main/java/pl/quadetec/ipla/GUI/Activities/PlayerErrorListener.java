/*
 * Player error listener that logs each error and reports it with the intent's "mediaId" extra when
 * the error is known. It then shows an error message on the activity in every case.
 */
package pl.quadetec.ipla.GUI.Activities;

import android.util.Log;

import pl.prinodex.flexiplayercore.player.GenericPlayer;
import pl.prinodex.flexiplayercore.player.PlayerError;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Utils.PlayerErrorUtils;

class PlayerErrorListener
        implements GenericPlayer.ErrorListener {
    final PlayerActivity activity;

    PlayerErrorListener(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public void onError(PlayerError playererror, int arg1, int arg2, Object data) {
        // A null error or an error with no enum value counts as unknown, so it is logged but not
        // reported.
        if (playererror == null || playererror.getError() == null) {
            Log.d(activity.TAG, "onError - playerError unknown");
        } else {
            Log.d(activity.TAG, (new StringBuilder()).append("onError - playerError: ").append(playererror.toString()).append("( ").append(playererror.getError().name()).append(" ) ").append("i: ").append(arg1).append(" il: ").append(arg2).toString());
            PlayerErrorUtils.reportPlayerError(playererror, activity.getIntent().getStringExtra("mediaId"), 1);
        }
        // Runs for unknown errors too, so getPlayerErrorMessage can receive a null playererror.
        PlayerActivity.showErrorMessage(activity, PlayerErrorUtils.getPlayerErrorMessage(playererror));
    }
}
