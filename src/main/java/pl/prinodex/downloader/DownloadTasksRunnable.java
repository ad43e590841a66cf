/*
 * Wraps a DownloadTasksManager as a Runnable whose run simply calls the manager's runAll.
 */
package pl.prinodex.downloader;

class DownloadTasksRunnable implements Runnable {
    final DownloadTasksManager manager;
    DownloadTasksRunnable(DownloadTasksManager manager){
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.runAll();
    }
}
