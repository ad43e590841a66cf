/*
 * Click handler for the maintenance refresh button; it finishes the activity, which reveals
 * whatever screen lies beneath it.
 */
package pl.quadetec.ipla.GUI.Activities.MaintenanceMode;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final MaintenanceModeActivity activity;

    CloseClickListener(MaintenanceModeActivity maintenanceModeActivity) {
        this.activity = maintenanceModeActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
