/*
 * Loads the saved package list into CPDownloadManager, merges it with packages already in memory,
 * rebuilds the download queue and starts downloading. When the download directory is ready, the
 * packages from mainFile.loadAll() are merged so that in-memory objects win but take the loaded
 * availability status. Unfinished packages are then appended to packageOrder, storageReady is set,
 * and the list is saved and pruned. storageReady is set false when the directory is not ready or
 * nothing loads, and storageThread is cleared when the work ends without an exception.
 */
package pl.prinodex.downloader;

import android.util.Log;

import java.io.File;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class DownloadManagerInitRunnable implements Runnable {
    final CPDownloadManager manager;
    DownloadManagerInitRunnable(CPDownloadManager manager){
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            // A null map is replaced first so that the size check and the key loop below can read
            // it.
            if (this.manager.packages == null) {
                this.manager.packages = new ConcurrentHashMap<>();
            }
            if (this.manager.isDownloadingDirReady()) {

                long startTime = System.currentTimeMillis();

                ConcurrentHashMap<String, DownloaderPackage> newPackages = this.manager.mainFile.loadAll();

                // Raised only after loading. The matching decrementThreadCount runs at the end of
                // this branch, whether or not anything loaded.
                this.manager.incrementThreadCount();

                if(newPackages != null) {

                    boolean containsData = false;
                    // With nothing in memory, the loaded map itself becomes packages, so the merge
                    // loop below only puts each entry back onto itself.
                    if(this.manager.packages != null && this.manager.packages.size() > 0){
                        containsData = true;
                    } else {
                        this.manager.packages = newPackages;
                    }

                    // keySet is a live view of newPackages, so when keys is read later it also
                    // holds the entries that the merge loop adds.
                    Set<String> keys = newPackages.keySet();

                    for (String key : this.manager.packages.keySet()) {
                        if (newPackages.get(key) != null && this.manager.packages.get(key) !=null) {
                            this.manager.packages.get(key).setAvailabilityStatus(newPackages.get(key).getAvailabilityStatus());
                        }
                        // The in-memory object replaces the loaded one. If memory holds A and disk
                        // holds A and B, newPackages ends with memory's A carrying disk's
                        // availability, plus disk's B.
                        newPackages.put(key, this.manager.packages.get(key));
                    }


                    // Remove the main downloads file and the directory left at the previous save location
                    if (this.manager.previousSaveDirectory != null) {
                        if (!this.manager.previousSaveDirectory.equals(this.manager.saveDirectory)) {
                            File tempDir = new File(this.manager.previousSaveDirectory);
                            Log.d(this.manager.logTag, "Katalog do usunięcia: " + tempDir.getPath());
                            // The main file is deleted first because File.delete only removes an
                            // empty directory.
                            boolean mainFileDeleted = new File(tempDir.getPath() + "/" + ".downloadMainFile").delete();
                            Log.d(this.manager.logTag, "MainDownloadFile deleted: " + mainFileDeleted);

                            boolean dirDeleted = tempDir.delete();
                            Log.d(this.manager.logTag, "Katalog usunięty: " + dirDeleted);
                        }
                    }

                    this.manager.packages = newPackages;

                    synchronized (this.manager.packageOrder) {
                        for (String key : keys) {

                            DownloaderPackage tempPack = newPackages.get(key);

                            // Completed packages never enter the queue, and a key that is already
                            // queued is not added twice.
                            if (tempPack.getStatus() != DownloaderPackage.STATUS_COMPLETED && !this.manager.packageOrder.contains(key)) {
                                this.manager.packageOrder.add(key);
                            }

                            if (containsData) {
                                if (!this.manager.packages.containsKey(tempPack.getId())) {
                                    this.manager.packages.put(tempPack.getId(), tempPack);
                                } else {
                                    if (this.manager.packages.get(key).getAvailabilityStatus() != tempPack.getAvailabilityStatus()) {
                                        this.manager.packages.get(key).setAvailabilityStatus(tempPack.getAvailabilityStatus());
                                    }
                                }
                            }
                        }
                    }

                    this.manager.storageReady.set(true);

                    this.manager.saveDownloads();
                    this.manager.removeInvalidPackages();

                    long endTime = System.currentTimeMillis();
                    Log.d(this.manager.logTag, "CZAS ODCZYTU " + (endTime - startTime));
                    this.manager.startDownloadThread();
                } else {
                    this.manager.storageReady.set(false);
                }
                this.manager.decrementThreadCount();
            } else {
                this.manager.storageReady.set(false);
            }
            this.manager.storageThread = null;
        }
        catch(Throwable r) {
            Log.e(this.manager.logTag, "EX mInitDmThread exception: ", r );
        }
    }
}
