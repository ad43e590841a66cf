/*
 * Runnable that the interface controller posts to the UI thread to make the countdown label
 * invisible; INVISIBLE keeps the label's layout space, so the views around it do not shift.
 */
package pl.quadetec.ipla.GUI.Activities.MaintenanceMode;

import android.view.View;

class CountdownTextHider implements Runnable {
    final MaintenanceModeInterfaceController controller;

    CountdownTextHider(MaintenanceModeInterfaceController maintenanceModeInterfaceController) {
        this.controller = maintenanceModeInterfaceController;
    }

    @Override
    public void run() {
        this.controller.mCountdownTextView.setVisibility(View.INVISIBLE);
    }
}
