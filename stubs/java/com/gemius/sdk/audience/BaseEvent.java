// Stand-in for the Gemius SDK (com.gemius.sdk), a vendor library with no Maven coordinates.
package com.gemius.sdk.audience;

/** An audience event and its type. */
public abstract class BaseEvent {
    public enum EventType { FULL_PAGEVIEW, PARTIAL_PAGEVIEW }

    EventType eventType = EventType.FULL_PAGEVIEW;

    public void setEventType(EventType type) {
        eventType = type;
    }

    public EventType getEventType() {
        return eventType;
    }

    public abstract void sendEvent();
}
