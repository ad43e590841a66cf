/*
 * Resumes the shared download manager's downloads on its own thread after a mobile connection
 * comes up.
 */
package pl.quadetec.ipla.Downloader;

import pl.quadetec.ipla.General.IplaProcess;

class MobileResumeTask implements Runnable {
    final NetChangeTask owner;
    MobileResumeTask(NetChangeTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        IplaProcess.getInstance().getDownloadManager().resumeDownloads();
    }
}
