/*
 * Trims the manager's package map and download queue to the packages that filterAvailablePackages
 * keeps, then saves and restarts downloading. A queue entry survives only when its key is in the
 * filtered map.
 */
package pl.prinodex.downloader;

import android.util.Log;

import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

class PackageQueueRefreshRunnable implements Runnable {
    final CPDownloadManager manager;
    PackageQueueRefreshRunnable(CPDownloadManager manager){
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            ConcurrentHashMap<String, DownloaderPackage> packages = new ConcurrentHashMap<String, DownloaderPackage>();
            Vector<String> packageOrder = new Vector<String>();
            packages = DownloaderMainDownloadsFile.filterAvailablePackages(this. manager.packages);
            for (String key : packages.keySet()) {
                Log.d(key, "DM Pakiet dostepny: " + key);
                // Matching ignores case but keeps the queue's own spelling. The new queue follows
                // the filtered map's key order, and a key with no queue entry stays unqueued.
                for(int i = 0; i < this.manager.packageOrder.size(); i++) {

                    if(key.equalsIgnoreCase(this.manager.packageOrder.get(i))) {
                        Log.d(this.manager.logTag, "DM Kolejka: " + this.manager.packageOrder.get(i));
                        if(!packageOrder.contains(this.manager.packageOrder.get(i))) {
                            packageOrder.add(this.manager.packageOrder.get(i));
                        }
                    }
                }
            }
            // Both fields are replaced by new objects rather than edited, so any holder of the old
            // map or vector still sees the old contents.
            this.manager.packages = packages;
            this.manager.packageOrder = packageOrder;
            this.manager.saveDownloads();
            this.manager.startDownloadThread();
        } catch (Exception e){
            Log.e(this.manager.logTag, "nastąpił błąd: ", e);
        }
    }
}
