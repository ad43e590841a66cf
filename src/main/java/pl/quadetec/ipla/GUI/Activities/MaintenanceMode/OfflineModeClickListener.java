/*
 * Click handler for the offline mode button on the countdown panel; it delegates to
 * MaintenanceModeActivity.openOfflineMode, which pauses downloads and opens the offline screen.
 */
package pl.quadetec.ipla.GUI.Activities.MaintenanceMode;

import android.view.View;

class OfflineModeClickListener implements View.OnClickListener {
    final MaintenanceModeActivity activity;

    OfflineModeClickListener(MaintenanceModeActivity maintenanceModeActivity) {
        this.activity = maintenanceModeActivity;
    }

    @Override
    public void onClick(View view) {
        activity.openOfflineMode();
    }
}
