/*
 * Runnable that sets the countdown label's text; the interface controller posts it with
 * runOnUiThread because countdown ticks arrive on the Timer's background thread.
 */
package pl.quadetec.ipla.GUI.Activities.MaintenanceMode;

class CountdownTextUpdater implements Runnable {
    final MaintenanceModeInterfaceController controller;
    final String text;

    CountdownTextUpdater(MaintenanceModeInterfaceController maintenanceModeInterfaceController, String text) {
        this.controller = maintenanceModeInterfaceController;
        this.text = text;
    }

    @Override
    public void run() {
        this.controller.mCountdownTextView.setText(this.text);
    }
}
