/*
 * Resumes the shared download manager's downloads on its own thread after a Wi-Fi or Ethernet
 * connection comes up.
 */
package pl.quadetec.ipla.Downloader;

import pl.quadetec.ipla.General.IplaProcess;

class WifiResumeTask implements Runnable {
    final NetChangeTask owner;
    WifiResumeTask(NetChangeTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        IplaProcess.getInstance().getDownloadManager().resumeDownloads();
    }
}
