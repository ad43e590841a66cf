package pl.quadetec.ipla.GUI.events;

/**
 * EventBus event: the data shown on the TV media card changed (e.g. after a purchase or login)
 * and the card should refresh.
 */
public class MediaCardRefreshEvent {
}
