package pl.quadetec.ipla.GUI.Activities.Offline.stubs;

/**
 * Posted when the user switches to offline (downloads only) mode.
 */
public class GoOfflineEvent {
}
