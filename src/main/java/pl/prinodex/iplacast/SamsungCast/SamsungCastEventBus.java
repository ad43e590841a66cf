/*
 * Lazily builds one shared EventBus with no-subscriber logging turned off. release only drops
 * sticky events and keeps the bus, so later get calls return the same bus.
 */
package pl.prinodex.iplacast.SamsungCast;

import org.greenrobot.eventbus.EventBus;

public class SamsungCastEventBus {
    private static EventBus bus = null;

    public static void release() {
        if (bus != null) {
            bus.removeAllStickyEvents();
        }
    }

    public static EventBus get() {
        if (bus == null) {
            bus = EventBus.builder().logNoSubscriberMessages(false).build();
        }
        return bus;
    }

}
