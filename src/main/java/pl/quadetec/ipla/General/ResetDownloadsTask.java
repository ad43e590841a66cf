/*
 * Posted to the main looper when offline mode is turned off: refreshes the navigation layout if a
 * controller exists, then resumes all downloads.
 */
package pl.quadetec.ipla.General;

import pl.quadetec.ipla.GUI.MainActivity;

class ResetDownloadsTask implements Runnable {
    final IplaProcess process;

    ResetDownloadsTask(IplaProcess process) {
        this.process = process;
    }

    @Override
    public void run() {
        if (MainActivity.getInstance().getNavigationController() != null)
            MainActivity.getInstance().getNavigationController().runLayoutUpdate();

        process.getDownloadManager().resumeAllDownloads();
    }
}
