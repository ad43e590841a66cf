package pl.quadetec.ipla.GUI.Activities.Register;

import org.greenrobot.eventbus.EventBus;

/**
 * Lazily creates the EventBus instance shared by the registration screens.
 */
public class EventBusHolder {

    /**
     * One instance is shared by every registration screen and callback, so a posted event reaches
     * all subscribers.
     */
    private static EventBus bus;


    public static EventBus getBus() {
        if (bus == null) {
            bus = EventBus.builder().logNoSubscriberMessages(false).build();
        }

        return bus;
    }
}
