/*
 * Each event class passes one fixed event name to its parent constructor, and its a() returns a
 * new instance of the same class. The manager registers one object of each class and then tells
 * incoming events apart by their class. The text of the incoming data is kept in message.
 */
package pl.prinodex.iplacast.SamsungCast;

import android.support.annotation.NonNull;

import com.samsung.fastcast.msgs.a_2;

import org.json.JSONException;
import org.json.JSONObject;

abstract class SamsungCastCustomEvent extends a_2 {

    private static final String NO_ACCESS_EVENT = "multiscreen:no-access";
    private static final String COMPLETE_EVENT = "multiscreen:complete";
    private static final String PLAYER_DESTROY_EVENT = "multiscreen:player-destroy";
    private static final String LOGIN_REQUIRED_EVENT = "multiscreen:login-required";

    /**
     * Set by a(Object) to data.toString(), or to an empty string when data is null; it stays null
     * until that method runs.
     */
    protected String message;

    public SamsungCastCustomEvent(String event) {
        super(event);
    }

    @Override
    public void a(Object data) throws JSONException {
        message = (data != null) ? data.toString() : "";
    }

    @NonNull
    public String getMessage() {
        return this.message;
    }

    /**
     * Each subclass builds a fresh object of its own type, so the result is never this instance.
     */
    @Override
    abstract public a_2 a();

    /**
     * Returns null for every subclass, since none of them overrides it.
     */
    @Override
    public JSONObject getDataJSON() {
        return null;
    }

    /**
     * Matched by the manager to clear its current media and post a non-sticky video-finished
     * event.
     */
    public static class SamsungCastVideoFinishedCustomEvent extends SamsungCastCustomEvent {

        public SamsungCastVideoFinishedCustomEvent() {
            super(COMPLETE_EVENT);
        }

        @Override
        public a_2 a() {
            return new SamsungCastVideoFinishedCustomEvent();
        }
    }

    /**
     * The manager turns this one into a non-sticky suspend event.
     */
    public static class SamsungCastPlayerDestroyedCustomEvent extends SamsungCastCustomEvent {

        public SamsungCastPlayerDestroyedCustomEvent() {
            super(PLAYER_DESTROY_EVENT);
        }

        @Override
        public a_2 a() {
            return new SamsungCastPlayerDestroyedCustomEvent();
        }
    }

    /**
     * The manager turns this one and the login-required event into sticky error events, each with
     * its own message.
     */
    public static class SamsungCastAccessDeniedCustomEvent extends SamsungCastCustomEvent {
        public SamsungCastAccessDeniedCustomEvent() {
            super(NO_ACCESS_EVENT);
        }

        @Override
        public a_2 a() {
            return new SamsungCastAccessDeniedCustomEvent();
        }

    }

    public static class SamsungCastLoginRequiredCustomEvent extends SamsungCastCustomEvent {
        public SamsungCastLoginRequiredCustomEvent() {
            super(LOGIN_REQUIRED_EVENT);
        }

        @Override
        public a_2 a() {
            return new SamsungCastLoginRequiredCustomEvent();
        }
    }
}
