package pl.quadetec.ipla.Utils.Android;

/**
 * Reading every entry here means later UI-thread reads need not wait for the file to load.
 */
final class PreferencesPreloadRunnable implements Runnable {
    public void run() {
        // Forces the shared preferences to be loaded on this background thread.
        SharedPreferencesUtils.preferences.getAll();
    }
}
