package pl.prinodex.flexiplayercore.player;

/**
 * Event with its two int arguments and data, carried from the player thread to the event thread.
 */
class EventMessage {
    final PlayerEvent event;
    final int arg1;
    final int arg2;
    final Object data;

    EventMessage(PlayerEvent event, int arg1, int arg2, Object data) {
        this.event = event;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.data = data;
    }
}
