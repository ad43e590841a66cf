/*
 * Keeps one EventBus separate from the default bus, built on the first call with no-subscriber
 * messages off; later calls return that instance.
 */
package pl.quadetec.ipla.GUI.Activities.Login;

import org.greenrobot.eventbus.EventBus;

/**
 * Osobna instancja EventBus dla logowania.
 */

public class EventBusHolder {

    private static EventBus eventBus;

    public static EventBus getEventBus() {
        if (eventBus == null) {
            eventBus = EventBus.builder().logNoSubscriberMessages(false).build();
        }
        return eventBus;
    }
}
