package pl.quadetec.ipla.GUI.events;

/**
 * EventBus event: the TV media card should load its media again from the intent it was opened
 * with.
 */
public class MediaCardReloadEvent {
}
