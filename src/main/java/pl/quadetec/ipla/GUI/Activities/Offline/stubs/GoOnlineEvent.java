package pl.quadetec.ipla.GUI.Activities.Offline.stubs;

/**
 * Posted when the app goes back online from the offline screen.
 */
public class GoOnlineEvent {
}
