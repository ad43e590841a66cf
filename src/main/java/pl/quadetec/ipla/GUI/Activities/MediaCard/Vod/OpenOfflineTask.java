/*
 * Opens the offline downloads screen with the list currently held by the process-wide download
 * manager.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import pl.quadetec.ipla.GUI.Activities.Offline.OfflineActivityLauncher;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.IplaProcess;

class OpenOfflineTask implements Runnable {
    final VodOverviewBaseActivity activity;

    OpenOfflineTask(VodOverviewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Launched from MainActivity.getInstance() rather than from the stored activity. The third
        // argument is passed as true.
        OfflineActivityLauncher.start(MainActivity.getInstance(),
                IplaProcess.getInstance().getDownloadManager().getDownloads(),
                true);
    }
}
