package pl.prinodex.flexiplayer.playback.listener;

/**
 * Told on every position update of the player (the controller's position timer).
 */
public interface OnPlaybackPositionUpdatedListener {
    void onTick();
}
