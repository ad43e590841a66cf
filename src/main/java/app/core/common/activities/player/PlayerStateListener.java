/*
 * Gets every player state change with its source and logs it under the activity's tag. Only
 * PREPARED also resizes the activity's player, on the UI thread. Other states are only logged.
 */
package app.core.common.activities.player;

import android.util.Log;

import app.core.common.player.PlayerController;
import pl.prinodex.flexidata.sources.Source;
import pl.prinodex.flexiplayercore.player.GenericPlayer;
import pl.quadetec.ipla.GUI.Activities.PlayerActivity;

/**
 * Logs the player's states; once the stream is prepared the GUI gets the screen size.
 */
public class PlayerStateListener implements PlayerController.StateListener {
    private final PlayerActivity activity;

    public PlayerStateListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(GenericPlayer.State state, Source source) {
        Log.d(PlayerActivity.getTag(activity), "onStateChanged: " + state);
        // Each PREPARED notification resizes again, so a source prepared twice is sized twice.
        if (state == GenericPlayer.State.PREPARED) {
            activity.runOnUiThread(() -> PlayerActivity.updatePlayerSize(activity));
        }
    }
}
