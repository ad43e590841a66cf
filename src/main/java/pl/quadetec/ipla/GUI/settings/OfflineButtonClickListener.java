/*
 * Switches the app into offline mode on tap: a running download is stopped first, the process-wide
 * offline flag is set, the offline activity is started from MainActivity, and a page view is sent.
 */
package pl.quadetec.ipla.GUI.settings;

import android.view.View;

import pl.quadetec.ipla.GUI.Activities.Offline.OfflineActivityLauncher;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.IplaProcess;

class OfflineButtonClickListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    OfflineButtonClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View view) {
        if (IplaProcess.getInstance().getDownloadManager().isDownloading()) {
            IplaProcess.getInstance().getDownloadManager().stopDownloading();
        }
        IplaProcess.getInstance().setOfflineMode(true);
        // The downloading flag is read again after the stop call, so it passes whatever state
        // stopDownloading left behind.
        OfflineActivityLauncher.start(MainActivity.getInstance(), IplaProcess.getInstance().getDownloadManager().isDownloading(), false);
        IplaProcess.getInstance().sendPageView();
    }
}
