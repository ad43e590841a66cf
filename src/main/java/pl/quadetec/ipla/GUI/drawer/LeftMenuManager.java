/*
 * A process-wide singleton that routes left-menu refreshes through a TimeThresholdTask wrapping
 * NotifyAdapterRunnable with a 250 ms delay. refresh only resets that task's timer, and the task
 * decides when the adapter is notified.
 */
package pl.quadetec.ipla.GUI.drawer;

import pl.quadetec.ipla.Utils.throttle.TimeThresholdTask;

public class LeftMenuManager {

	public static final String TAG = "LeftMenu";

	private static final boolean ENABLED = false;

	private static LeftMenuManager instance = null;

	private TimeThresholdTask updater;

	/**
	 * Field initializers run before the constructor body, so this is already set when
	 * createUpdater passes it on.
	 */
	private Runnable refreshTask = new NotifyAdapterRunnable(LeftMenuManager.this);

	private static final int DELAY_MS = 250;

	private LeftMenuManager() {
		createUpdater();
	}

	/**
	 * The instance is created lazily on the first call, under a class lock.
	 */
	public static LeftMenuManager getInstance() {
		if (instance == null) {
			synchronized (LeftMenuManager.class) {
				if (instance == null) {
					instance = new LeftMenuManager();
				}
			}
		}
		return instance;
	}

	private void createUpdater() {
		updater = new TimeThresholdTask(refreshTask, DELAY_MS, true);
	}

	public void refresh() {
		if (updater != null) {
			updater.resetTimer();
		}
	}

	public TimeThresholdTask getUpdater() {
		return updater;
	}

}
