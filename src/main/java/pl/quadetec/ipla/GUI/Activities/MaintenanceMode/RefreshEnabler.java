/*
 * Runnable that enableRefresh posts to the UI thread when the countdown ends; it re-enables the
 * refresh button that showCountdown disabled.
 */
package pl.quadetec.ipla.GUI.Activities.MaintenanceMode;

class RefreshEnabler implements Runnable {
    final MaintenanceModeInterfaceController controller;

    RefreshEnabler(MaintenanceModeInterfaceController maintenanceModeInterfaceController) {
        this.controller = maintenanceModeInterfaceController;
    }

    @Override
    public void run() {
        this.controller.mMaintenanceRefreshButton.setEnabled(true);
    }
}
