// Stand-in for the Samsung FastCast SDK (proprietary, no registry serves it). The SDK's own
// names are not public; this keeps the short names the app's code uses.
// A custom event the TV application sends, registered by its name.
package com.samsung.fastcast.msgs;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class a_2 {
    private final String event;

    public a_2(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }

    /** Reads the event's data. */
    public abstract void a(Object data) throws JSONException;

    /** A new event of the same kind. */
    public abstract a_2 a();

    public abstract JSONObject getDataJSON();
}
