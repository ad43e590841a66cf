/*
 * Tracks SD card mount and unmount broadcasts in the receiver's static flags. Once the media
 * scanner finishes after either event, it notifies the download manager and clears both flags. Any
 * other action leaves the flags untouched.
 */
package pl.quadetec.ipla.Downloader;

import android.content.Intent;

import pl.quadetec.ipla.General.IplaProcess;

class SdCardChangeTask implements Runnable {
    final DownloaderSDCardChange owner;
    final Intent intent;

    SdCardChangeTask(DownloaderSDCardChange owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (intent == null || intent.getAction() == null) {
            return;
        }

        if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)) {
            DownloaderSDCardChange.mounted = true;
            DownloaderSDCardChange.unmounted = false;
        } else if (intent.getAction().equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
            DownloaderSDCardChange.unmounted = true;
            DownloaderSDCardChange.mounted = false;
        } else if (intent.getAction().equals(Intent.ACTION_MEDIA_SCANNER_FINISHED)) {
            // For example, MOUNTED followed by SCANNER_FINISHED calls onMediaScanFinished once. A
            // second SCANNER_FINISHED, with both flags already cleared, does nothing.
            if (DownloaderSDCardChange.isMounted() || DownloaderSDCardChange.unmounted) {
                DownloaderSDCardChange.mounted = false;
                DownloaderSDCardChange.unmounted = false;
                IplaProcess.getInstance().getDownloadManager().onMediaScanFinished();
            }
        }
    }
}
