package pl.prinodex.flexiplayercore.player;

/**
 * Error with its two int arguments and data, carried from the player thread to the event thread.
 */
class ErrorMessage {
    final PlayerError error;
    final int arg1;
    final int arg2;
    final Object data;

    ErrorMessage(PlayerError error, int arg1, int arg2, Object data) {
        this.error = error;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.data = data;
    }
}
