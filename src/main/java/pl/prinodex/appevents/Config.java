package pl.prinodex.appevents;

/**
 * Constants shared by the event models and the session id generator.
 */
public class Config {

    /**
     * Format of the "tm" field of every event and of the time part of a session id.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    /**
     * How many events are kept while no handler is registered yet.
     */
    public static final int MAX_PENDING_EVENTS = 100;
}
