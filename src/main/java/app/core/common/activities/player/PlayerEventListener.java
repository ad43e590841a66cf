package app.core.common.activities.player;

import app.core.common.player.PlayerController;
import pl.quadetec.ipla.GUI.Activities.PlayerActivity;

/**
 * Sizes the GUI when the media is ready and closes the activity when the player is closed.
 */
public class PlayerEventListener implements PlayerController.EventListener {
    private final PlayerActivity activity;

    public PlayerEventListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaReady() {
        activity.runOnUiThread(() -> PlayerActivity.updatePlayerSize(activity));
    }

    @Override
    public void onClose() {
        activity.finish();
    }
}
