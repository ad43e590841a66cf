/*
 * Reacts to PlayerController's onMediaReady by resizing the player of the activity it was built
 * with, and the resize always runs on the UI thread.
 */
package app.core.common.activities.player;

import app.core.common.player.PlayerController;
import pl.quadetec.ipla.GUI.Activities.PlayerActivity;

/**
 * Sizes the GUI once the player is built.
 */
public class PlayerEventListener implements PlayerController.EventListener {
    private final PlayerActivity activity;

    public PlayerEventListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaReady() {
        // runOnUiThread runs the resize at once when already on the UI thread and posts it
        // otherwise.
        activity.runOnUiThread(() -> PlayerActivity.updatePlayerSize(activity));
    }
}
