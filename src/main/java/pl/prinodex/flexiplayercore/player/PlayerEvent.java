/*
 * Names one moment of playback with a kind from the Event enum, on top of the player, source and
 * statistics that PlayerData holds; only the kind is fixed at construction.
 */
package pl.prinodex.flexiplayercore.player;

/**
 * An event raised by a player or by the PlayerManager.
 */
public class PlayerEvent extends PlayerData {

    /**
     * Advert events come in four per roll type: block begin, advert begin, advert end and block
     * end.
     */
    public enum Event {
        INIT, PLAYERS_CREATED, QUALITIES_AVAILABLE, FIRST_PLAY, FIRST_FRAME_PLAYED, FIRST_FRAME_PROPER_MATERIAL,
        BUFFERING, SHOW_SWIRLY, BEGIN_DRM, BITRATE, CHANGE_QUALITY, CHANGE_AUDIO, VIDEO_SIZE_CHANGED,
        MEDIA_PLAYER_INFO, SEEK, SEEK_COMPLETED, RESTART, STOP, WATCHED_PERCENT, ON_EMITTED,
        PLAYBACK_COMPLETED, PLAYBACK_COMPLETED_LAST_ELEMENT,
        BEGIN_PRE_ROLL_BLOCK, BEGIN_PRE_ROLL, END_PRE_ROLL, END_PRE_ROLL_BLOCK,
        BEGIN_MID_ROLL_BLOCK, BEGIN_MID_ROLL, END_MID_ROLL, END_MID_ROLL_BLOCK,
        BEGIN_POST_ROLL_BLOCK, BEGIN_POST_ROLL, END_POST_ROLL, END_POST_ROLL_BLOCK
    }

    private final Event event;

    public PlayerEvent(Event event, GenericPlayer player) {
        super(player);
        this.event = event;
    }

    public Event getEvent() {
        return event;
    }

    /**
     * Prints only the kind, e.g. PlayerEvent{SEEK}; player, source and statistics are left out.
     */
    @Override
    public String toString() {
        return "PlayerEvent{" + event + "}";
    }
}
