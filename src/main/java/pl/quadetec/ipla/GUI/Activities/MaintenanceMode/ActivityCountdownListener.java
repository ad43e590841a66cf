/*
 * Relays TimeLock countdown callbacks to the maintenance screen and clears the activity's lock
 * flag when the countdown ends.
 */
package pl.quadetec.ipla.GUI.Activities.MaintenanceMode;

class ActivityCountdownListener implements TimeLock.CountdownListener {
    final MaintenanceModeActivity activity;

    ActivityCountdownListener(MaintenanceModeActivity maintenanceModeActivity) {
        this.activity = maintenanceModeActivity;
    }

    @Override
    public void onTick(int timeLeft) {
        // Runs on the TimeLock timer thread, so the controller posts the text change to the UI
        // thread.
        this.activity.interfaceController.showCountdownText(this.activity.countdownText + " " + timeLeft + " " + this.activity.timeValueText);
    }

    @Override
    public void onFinished() {
        this.activity.interfaceController.enableRefresh();
        this.activity.interfaceController.hideCountdownText();
        this.activity.lockEnabled = false;
    }
}
