/*
 * Runnable that writes the reason error code text into its label and makes the label visible; the
 * interface controller posts it to the UI thread through runOnUiThread.
 */
package pl.quadetec.ipla.GUI.Activities.MaintenanceMode;

import android.view.View;

class ErrorCodeUpdater implements Runnable {
    final MaintenanceModeInterfaceController controller;
    final String text;

    ErrorCodeUpdater(MaintenanceModeInterfaceController maintenanceModeInterfaceController, String text) {
        this.controller = maintenanceModeInterfaceController;
        this.text = text;
    }

    @Override
    public void run() {
        this.controller.mErrorCodeTextView.setText(this.text);
        this.controller.mErrorCodeTextView.setVisibility(View.VISIBLE);
    }
}
