/*
 * Keeps the download queue: a map of packages by id, a list of ids in the order they were added,
 * the storage roots and save directory, and a set of listeners told about package changes. New
 * downloads go through createPackage. It replaces any package with the same id, records the new
 * one in both collections, saves the list and reports it to listeners; startDownloadThread then
 * runs a StartDownloadRunnable on a new thread. getFirstReadyPackageToDownload picks the next
 * package by status. storageReady gates the package data: listings wait or return null, and saving
 * falls back to refreshBaseDirs, which starts the storage initialisation thread once.
 */
package pl.prinodex.downloader;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import pl.prinodex.downloader.Service.DownloaderService;
import pl.prinodex.downloader.Utils.DiskUtils;
import pl.prinodex.downloader.Utils.DownloaderSharedPrefs;
import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexidata.quality.WidevineQuality;
import pl.prinodex.flexidataadapter.media.MediaSource;
import pl.prinodex.flexidataadapter.media.PlaybackItem;
import pl.prinodex.gmapi.utils.UserSessionData;

public class CPDownloadManager {
    private final boolean initialized;
    final String logTag = CPDownloadManager.class.getCanonicalName();
    DownloaderService downloaderService;
    Context context;
    String userAgent;
    private AppDedicatedInfoFetcher infoFetcher;
    private UserSessionData userSessionData;
    /**
     * Packages keyed by id. createPackage, removePackage and getPackage also lock on this map, so
     * a lookup waits while a removal or insertion section runs, including the file deletion inside
     * removePackage.
     */
    ConcurrentHashMap<String, DownloaderPackage> packages = new ConcurrentHashMap<>();
    /**
     * Ids in the order createPackage added them, without duplicates.
     * getFirstReadyPackageToDownload walks it under a lock on this vector, and removePackage drops
     * the id under the same lock.
     */
    Vector<String> packageOrder = new Vector<>();
    /**
     * While false, persistPackages only refreshes the folders, getAllDownloads keeps waiting, the
     * other list getters return null and getFirstReadyPackageToDownload returns null.
     */
    AtomicBoolean storageReady = new AtomicBoolean(false);
    private boolean active;
    private boolean downloadsPaused;
    /**
     * Package in the running slot. startDownload claims it only when empty, and pausePackage and
     * removePackage clear it when they act on that package.
     */
    private DownloaderPackage runningPackage;
    /**
     * Null until the first setListener call, which creates a synchronized set; every notify method
     * returns at once while it is null.
     */
    private Set<CPDownloadListener> listeners;
    DownloaderMainDownloadsFile mainFile;
    String saveDirectory;
    String previousSaveDirectory;
    /**
     * File for saveDirectory, built lazily by isDownloadingDirReady and reset to null by
     * saveDownloadDirectory so the next check uses the new path.
     */
    private File downloadingDir;
    /**
     * Rebuilt by refreshBaseDirs: entry 0 is the primary external storage directory and later
     * entries are mount points read from /proc/mounts; getSDCardIndex and isPackageOnSdCard treat
     * the last entry as the card. Null until the first refresh.
     */
    private List<File> baseDirs;
    /**
     * Runs DownloadManagerInitRunnable; refreshBaseDirs starts it only while this is null, so at
     * most once per manager.
     */
    Thread storageThread;
    /**
     * Changed only through the synchronized increment and decrement methods; getThreadCount reads
     * it without the lock.
     */
    public int threadCount = 0;
    int pendingOperations = 0;
    /**
     * Stored and returned as given by the setter and getter, with no range check against baseDirs;
     * starts at 0.
     */
    private int baseDirIndex = 0;
    private DownloaderSharedPrefs prefs;
    public static final String MOVIE_EXTENSION = ".movie";
    public static final String MANIFEST_EXTENSION = ".manifest.mpd";
    boolean serviceBound = false;

    ServiceConnection serviceConnection = new DownloaderServiceConnection(this);


    /**
     * Leaves userSessionData null; the four-argument constructor chains here and then sets it. The
     * main downloads file gets a reference back to this manager.
     */
    public CPDownloadManager(Context c, String userAgent, AppDedicatedInfoFetcher infoFetcher) {
        initialized = true;
        this.userAgent = userAgent;
        this.context = c;
        this.infoFetcher = infoFetcher;
        this.mainFile = new DownloaderMainDownloadsFile(this);
        userSessionData = null;
    }

    public CPDownloadManager(Context c, String userAgent, AppDedicatedInfoFetcher infoFetcher, UserSessionData usd) {
        this(c, userAgent, infoFetcher);
        this.userSessionData = usd;
    }

    /**
     * Acts only while serviceBound is true. It detaches the service's callbacks before unbinding
     * and then clears the flag, so a second call does nothing.
     */
    public void unbindDownloaderService() {
        if (serviceBound) {
            downloaderService.setCallbacks(null);
            context.unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    /**
     * Returns DiskUtils' available byte count for the path; ensureEnoughSpace treats only a
     * negative result as no room.
     */
    public long getFreeSpace(String path) {
        return DiskUtils.getAvailableBytesAt(true, path);
    }

    /**
     * Szuka sciezek zewnetrznych kart pamieci na podstawie /proc/mounts
     *
     * @return Lista sciezek zewnetrznych kart pamieci lub null, jesli nie znaleziono zadnej
     */
    private List<String> findExternalStorageDirs() {
        // Scans /proc/mounts line by line. A line whose device starts with /dev/block/vold/ yields
        // a mount point. It is taken at once if it exists and is not under /mnt/secure; otherwise
        // it is held in mountPoints. /mnt/sdcard is skipped. Later non-vold lines are matched
        // against the held points.
        List<String> dirs = new ArrayList<>();
        try {
            File mountFile = new File("/proc/mounts");
            if (mountFile.exists()) {
                Scanner scanner = new Scanner(mountFile);
                List<String> mountPoints = new ArrayList<>();
                while (scanner.hasNext()) {
                    String line = scanner.nextLine();
                    if (line.startsWith("/dev/block/vold/")) {
                        String path = parseMountPath(line);
                        if (!path.equals("/mnt/sdcard")) {
                            if ((new File(path)).exists() && !path.startsWith("/mnt/secure")) {
                                dirs.add(path);
                                continue;
                            }
                            mountPoints.add(path);
                        }
                    } else {
                        // Non-vold lines matter only while some vold mount point is still held.
                        if (mountPoints.size() <= 0) {
                            continue;
                        }
                        Iterator<String> iterator = mountPoints.iterator();
                        while (iterator.hasNext()) {
                            String path = iterator.next();
                            // A held point is resolved by a line that starts with it, or by any
                            // /dev/fuse line, and only a target under /storage is accepted.
                            if (line.startsWith(path) || line.startsWith("/dev/fuse")) {
                                String extPath = parseMountPath(line);
                                if (extPath.startsWith("/storage")) {
                                    // Non-fuse lines pass. A fuse line passes only if either path
                                    // has no slash after its first character, or both end in the
                                    // same last segment. Example: held "/mnt/media_rw/sdcard1" and
                                    // line "/dev/fuse /storage/sdcard1 fuse rw 0 0" give
                                    // "/sdcard1" on both sides, so "/storage/sdcard1" is added and
                                    // the held point is dropped.
                                    if (!line.startsWith("/dev/fuse") || path.lastIndexOf("/") <= 0 || extPath.lastIndexOf("/") <= 0 || path.substring(path.lastIndexOf("/")).equals(extPath.substring(extPath.lastIndexOf("/")))) {
                                        if (extPath != null) {
                                            dirs.add(extPath);
                                            iterator.remove();
                                        }
                                    }
                                }
                            } else if (path.startsWith("/storage") && !path.equals("/storage/sdcard0")) {
                                dirs.add(path);
                                iterator.remove();
                            }
                        }
                    }
                }
                scanner.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null rather than an empty list; refreshBaseDirs checks for null before adding.
        return dirs.size() == 0 ? null : dirs;
    }

    /**
     * Supplied by the host app at construction. createPackage reads the user login and id from it
     * for each new package, and getAppDedicatedInfoFetcher hands it on.
     */
    public interface AppDedicatedInfoFetcher {
        String getMachineId();

        long getUserId();

        String getUserLogin();

        String getUserAgent();

        String getUser();

        String getUserPass();

        DownloaderNotification getNotification(String packageId);
    }

    /**
     * wrzuca na kolejke przegrywania
     *
     * @param dp paczka do pobrania
     */
    private void addPackageToDownload(DownloaderPackage dp) {
        // Listeners are told before the space check. The check marks the package failed through
        // onPackageStatusChanged when getFreeSpace reports a negative value.
        notifyPackageAdded(dp);
        Log.d(logTag, "package added to download " + dp.getId());
        ensureEnoughSpace(dp);

    }

    /**
     * Parses mounting path
     *
     * @param line Path specyfication
     * @return Mounting path to device
     */
    private String parseMountPath(String line) {
        // A /proc/mounts line reads "device mountpoint fstype options ...", so the second
        // space-separated field is the mount point. Example: "/dev/block/vold/x /mnt/extsd vfat rw
        // 0 0" gives "/mnt/extsd". A line without a space gives "".
        String[] tab = line.split(" ");
        String foundPath = "";
        if (tab.length > 1) {
            foundPath = tab[1];
        }
        return foundPath;
    }

    /**
     * Zwieksza licznik watkow pobierania.
     */
    public synchronized void incrementThreadCount() {
        threadCount++;
    }

    /**
     * Zmniejsza licznik watkow pobierania.
     */
    public synchronized void decrementThreadCount() {
        threadCount--;
    }

    public int getThreadCount() {
        return threadCount;
    }

    /**
     * Aktualizuje liste dostepnych katalogow
     */
    public synchronized void refreshBaseDirs() {
        // Starts a fresh list with the primary external storage directory first, then adds the
        // mount points from findExternalStorageDirs after it.
        baseDirs = new ArrayList<>();
        try {
            String internalPath;
            String externalState = Environment.getExternalStorageState();
            File internalStorage = Environment.getExternalStorageDirectory();
            baseDirs.add(internalStorage);
            // With external media mounted, the app's external files directory is used if Android
            // returns one; otherwise the app's internal files directory is used.
            if (Environment.MEDIA_MOUNTED.equals(externalState)) {
                // We can use externalFilesDir
                File externalFilesDir = context.getExternalFilesDir(null);
                if (externalFilesDir == null) {
                    internalPath = context.getFilesDir().getAbsolutePath();
                } else {
                    internalPath = externalFilesDir.getAbsolutePath();
                }
            } else {
                // In such a case the your file won't be stored on your external storage.
                internalPath = context.getFilesDir().getAbsolutePath();
            }
            List<String> externalStorageDirs = findExternalStorageDirs();
            if (externalStorageDirs != null) {
                for (String externalStorageDir : externalStorageDirs) {
                    File externalStorage = new File(externalStorageDir);
                    baseDirs.add(externalStorage);
                }
            }
            // Each refresh resets the save directory to the chosen app folder plus "/".
            // saveDownloadDirectory calls back into refreshBaseDirs only when the value changed,
            // so the nested call sees an equal value and stops.
            saveDownloadDirectory(internalPath + "/");
        } catch (Exception ignored) {
        }
        //inicjalizujemy dostepnosc paczek
        if (storageThread != null) {
            return;
        }
        storageThread = new Thread(new DownloadManagerInitRunnable(this));
        storageThread.start();
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Sprawdza, czy aplikacja jest w stanie pozwalajacym na pobieranie
     */
    public boolean isApplicationInProperState() {
        // Downloads are allowed when the app is active and not paused, or active with background
        // downloads enabled; an inactive app always gets false. The preferences are loaded once by
        // getDownloaderSharedPrefs and cached, so backgroundEnabled comes from that first load.
        if (active && !downloadsPaused) {
            return true;
        }
        getDownloaderSharedPrefs(context);
        if (active && prefs.backgroundEnabled) {
            return true;
        }
        Log.d(logTag, "isApplicationInProperState CAN'T DOWNLOAD");
        return false;
    }

    public boolean isDownloadingDirReady() {
        // Requires the primary external storage to be mounted whatever path saveDirectory holds.
        // The directory is loaded lazily, created with mkdirs if missing, and any Throwable is
        // logged and gives false.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (saveDirectory == null) {
                getSaveDownloadDirectory();
            }
            if (saveDirectory != null) {
                try {
                    if (downloadingDir == null) {
                        downloadingDir = new File(saveDirectory);
                    }
                    if (downloadingDir.exists()) {
                        return true;
                    } else {
                        downloadingDir.mkdirs();
                        if (downloadingDir.exists()) {
                            return true;
                        }
                    }
                } catch (Throwable ex) {
                    Log.e(logTag, "isDownloadingDirReady ex", ex);
                }
            }
        }
        Log.d(logTag, "isDownloadingDirReady FAILED");
        return false;
    }


    /**
     * Sortuje pobierane elementy wg daty dodania
     */
    public class DownloaderPackageComparator implements Comparator<DownloaderPackage> {
        @Override
        public int compare(DownloaderPackage dp1, DownloaderPackage dp2) {
            return dp1.getDateAdded().compareTo(dp2.getDateAdded());
        }
    }

    /**
     * Maps the save directory onto the chosen base directory by swapping in that base for
     * baseDirs[0]'s prefix, adds "test", then creates and deletes that folder. Example: base 0
     * "/storage/emulated/0", save "/storage/emulated/0/A/", base 1 "/storage/sdcard1" gives
     * "/storage/sdcard1/A/test". It returns true if the folder already existed or mkdirs made it.
     * It relies on refreshBaseDirs having run and on saveDirectory starting with base 0's path.
     */
    public boolean isBaseDirWritable(int whichIndex) {
        boolean result;
        if (whichIndex < baseDirs.size() && saveDirectory != null) {
            File f = new File(baseDirs.get(whichIndex).getAbsolutePath() + saveDirectory.substring(baseDirs.get(0).getAbsolutePath().length()) + "test");
            if (f.exists()) {
                result = f.delete();
                return true;
            } else {
                result = f.mkdirs();
                if (result && f.exists()) {
                    result = f.delete();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Usuwa paczke.
     */
    public void removePackage(String id) {
        // Lookup and removal run under the lock on packages. The package is marked STATUS_LOCKED
        // first, which hides it from getAllDownloads while its files are deleted. Persisting and
        // notifying happen after the lock is released.
        boolean removed = false;
        DownloaderPackage downloaderPackage;
        synchronized (packages) {
            downloaderPackage = packages.get(id);
            if (downloaderPackage != null) {
                Log.d(logTag, "PACKAGE TO REMOVE EXISTS");
                try {
                    Log.d(logTag, "removeMovieFromDownload setting status for " + downloaderPackage.getId() + " quality " + downloaderPackage.getSavedQuality());
                    downloaderPackage.setStatus(DownloaderPackage.STATUS_LOCKED);

                    Log.d(logTag, "removeMovieFromDownload checking currently running");

                    // The field is read once into a local, so the id check and the clear act on
                    // the same package.
                    DownloaderPackage running = runningPackage;
                    if (running != null && running.getId().equals(downloaderPackage.getId())) {
                        Log.d(logTag, "removeMovieFromDownload currently running");
                        runningPackage = null;
                    }

                    // Files are deleted only when the save directory is usable; otherwise the
                    // package is still dropped from the queue and its files stay.
                    if (isDownloadingDirReady()) {
                        try {
                            downloaderPackage.deleteFiles();
                        } catch (Throwable e) {
                            Log.e(logTag, "removeMovieFromDownload error", e);
                        }
                    }

                    Log.d(logTag, "removeMovieFromDownload synchronization start");
                    synchronized (packageOrder) {
                        for (int i = 0; i < packageOrder.size(); i++) {
                            if (packageOrder.elementAt(i).equals(id)) {
                                packageOrder.remove(i);
                                break;
                            }
                        }
                    }
                    Log.d(logTag, "removeMovieFromDownload synchronization end");
                    packages.remove(downloaderPackage.getId());
                    removed = true;
                } catch (Exception e) {
                    Log.e(logTag, "b\u0142\u0105d podczas usuwania paczki", e);
                }
            } else {
                Log.d(logTag, "PACKAGE TO REMOVE NOT EXISTS!");
            }
        }


        if (removed) {
            try {
                Log.d(logTag, "removeMovieFromDownload mPackages.remove, saving data");

                // Saves with restartDownloads false; saveDownloads passes true. The save runs
                // after the map removal, so the written list no longer holds this package.
                persistPackages(false);
                Log.d(logTag, "removeMovieFromDownload saveAllDownloads end, inoking listener");
                notifyPackageRemoved(
                        downloaderPackage
                );
                Log.d(logTag, "removeMovieFromDownload listener invoked");
            } catch (Exception e) {
                Log.e(logTag, "SaveAndInvokeListener error", e);
            }
        }


    }


    /**
     * Sets status 2 and stamps the action time. For the running package the slot is cleared
     * without a listener call; any other known package is reported through notifyPackageChanged.
     * An unknown id does nothing.
     */
    public void pausePackage(String id) {
        DownloaderPackage running = runningPackage;
        if (running != null && running.getId().equals(id)) {
            running.setDateLastActionEvent(System.currentTimeMillis());
            running.setStatus(2);
            this.runningPackage = null;
        } else {
            DownloaderPackage p = packages.get(id);
            if (p != null) {
                p.setDateLastActionEvent(System.currentTimeMillis());
                p.setStatus(2);
                notifyPackageChanged(p);
            }
        }
    }

    /**
     * Synchronized together with getCurrentlyRunningPackage on this manager.
     */
    public synchronized void setRunningPackage(DownloaderPackage dp) {
        this.runningPackage = dp;
    }

    /**
     * Usuwa te z podanych paczek, dla ktorych isDashPackage() zwraca true
     *
     * @param packages Paczki do sprawdzenia
     */
    public void removeStalePackages(ArrayList<DownloaderPackage> packages) {
        // The parameter hides the packages field. removePackage changes the field's map and the
        // order vector but not this list, so removing while iterating is fine.
        for (DownloaderPackage dd : packages) {
            if (dd.isDashPackage()) {
                removePackage(dd.getId());
            }
        }
    }


    /**
     * Each id goes through removePackage on its own, so the list is saved once per package.
     */
    public void removePackageList(ArrayList<DownloaderPackage> packages) {
        for (DownloaderPackage dd : packages) {
            removePackage(dd.getId());
        }
    }


    public String getSaveDownloadDirectory() {
        if (saveDirectory == null) {
            // The directory is stored URI-encoded and decoded here. Without a saved entry the
            // app's internal files directory is used. The value is cached in saveDirectory after
            // the first read.
            saveDirectory = Uri.decode(context.getSharedPreferences(DownloaderSharedPrefs.DOWNLOAD_DIR_KEY, Context.MODE_PRIVATE)
                    .getString(DownloaderSharedPrefs.DOWNDIR_KEY, context.getFilesDir().getAbsolutePath()));
        }
        Log.d(logTag, "getSaveDownloadDirectory " + saveDirectory);
        return saveDirectory;
    }

    /**
     * Zapisuje bieżący katalog zapisu
     *
     * @param dir Katalog do zapisu
     */
    public void saveDownloadDirectory(String dir) {

        Log.d(logTag, "saveDownloadDirectory " + dir);
        // Reads the current directory before the null or empty check, so even an ignored call
        // loads and caches it.
        String old = getSaveDownloadDirectory();
        if (dir != null && dir.length() > 0) {
            SharedPreferences p = context.getSharedPreferences(DownloaderSharedPrefs.DOWNLOAD_DIR_KEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = p.edit();
            // Uri.encode also encodes "/", and getSaveDownloadDirectory decodes it back. apply
            // writes asynchronously on API 9 and up; commit is the older blocking call.
            prefsEditor.putString(DownloaderSharedPrefs.DOWNDIR_KEY, Uri.encode(dir));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                prefsEditor.apply();
            } else {
                prefsEditor.commit();
            }
            downloadingDir = null;
            saveDirectory = dir;
            previousSaveDirectory = old;
            // Example: saved "/data/files" and new "/data/files/" differ, so refreshBaseDirs runs;
            // calling again with "/data/files/" matches and does not.
            if (null == previousSaveDirectory || (!dir.equals(previousSaveDirectory))) {
                refreshBaseDirs();
            }
        }
    }

    /**
     * Sprawdza, czy w ktoryms z katalogow bazowych jest plik, ktorego nazwa zawiera podany tekst
     *
     * @param name Szukany fragment nazwy pliku
     * @return True jesli taki plik istnieje
     */
    public boolean isFileDownloaded(String name) {
        // Maps downloadingDir onto every base directory by the same prefix swap as
        // isBaseDirWritable and checks names by substring. "123" matches "movie1234". Missing
        // folders give null from listFiles and are skipped.
        if (isDownloadingDirReady() && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && downloadingDir != null) {
            for (File baseDir : baseDirs) {
                File tmpDir = new File(baseDir.getAbsolutePath() + downloadingDir.getAbsolutePath().substring(baseDirs.get(0).getAbsolutePath().length()));
                File[] files = tmpDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.getName().contains(name)) {
                            return true;
                        }

                    }
                }
            }
        }
        return false;
    }

    /**
     * Unknown ids do nothing. The package is set to status 5, takes the running slot only if it is
     * empty, and is reported before the space check; the download thread starts only if that check
     * passes.
     */
    public void startDownload(String mediaId) {
        DownloaderPackage dp = packages.get(mediaId);
        if (dp != null) {
            dp.setDateLastActionEvent(System.currentTimeMillis());
            dp.setStatus(5);
            if (getCurrentlyRunningPackage() == null) {
                setRunningPackage(dp);
            }
            onPackageStatusChanged(dp);

            if (ensureEnoughSpace(dp))
                startDownloadThread();
        }
    }

    /**
     * Oznacza paczke statusem 7, gdy zabraklo miejsca w katalogu zapisu
     *
     * @return True jesli jest wystarczajaco miejsca
     */
    private boolean ensureEnoughSpace(DownloaderPackage dp) {
        // Only a negative free-space value fails the check; zero passes. On failure the package
        // gets STATUS_FAILED and onPackageStatusChanged also sends it to each listener's onResult.
        if (getFreeSpace(getSaveDownloadDirectory()) < 0L) {
            dp.setDateLastActionEvent(System.currentTimeMillis());
            dp.setStatus(DownloaderPackage.STATUS_FAILED);
            onPackageStatusChanged(dp);
            return false;
        }
        return true;
    }

    public void saveDownloads() {
        // Saves with restartDownloads true, unlike the save inside removePackage.
        persistPackages(true);
    }

    public void setAppActive(boolean active) {
        Log.d(logTag, "setAppActive " + active);
        this.active = active;
        // Going inactive clears downloadsPaused. Going active reloads the save directory and
        // starts a new PackageQueueRefreshRunnable thread each time.
        if (!this.active) {
            this.downloadsPaused = false;
        } else {
            getSaveDownloadDirectory();
            Log.d(logTag, "DM Sprawdzam ponownie dostepno\u015b\u0107 pikow w zapisanych");
            Log.d(logTag, "DM " + saveDirectory);
            Thread t = new Thread(new PackageQueueRefreshRunnable(this));
            t.start();
        }
    }

    /**
     * Called when the media scan after an SD card mount or removal ends: the storage folders are
     * looked up again and the queue keeps only the packages whose files can be reached.
     */
    public void onMediaScanFinished() {
        // The folders are refreshed first, so the new list exists before the queue refresh thread
        // starts.
        refreshBaseDirs();
        new Thread(new PackageQueueRefreshRunnable(this)).start();
    }

    public void resumeAllDownloads() {
        // getAllDownloads blocks this thread until storageReady is set. Each package that is
        // neither completed nor locked goes through startDownload, which can start its own
        // download thread.
        ArrayList<DownloaderPackage> downloads = getAllDownloads();
        if (downloads != null) {
            for (DownloaderPackage p : downloads) {
                if (p.getStatus() != DownloaderPackage.STATUS_COMPLETED && p.getStatus() != DownloaderPackage.STATUS_LOCKED) {
                    startDownload(p.getId());
                }
            }
        }
    }

    public synchronized DownloaderPackage getCurrentlyRunningPackage() {
        return runningPackage;
    }

    /**
     * Treats nulls, objects that are not packages and missing dates as equal to anything;
     * otherwise it orders by date added, oldest first.
     */
    public class DownloaderPackageCacheObjectComparator implements Comparator<Object> {
        @Override
        public int compare(Object o1, Object o2) {
            if (o1 == null || o2 == null) {
                return 0;
            }
            if (o1 instanceof DownloaderPackage && o2 instanceof DownloaderPackage) {
                if (((DownloaderPackage) o1).getDateAdded() == null) {
                    return 0;
                }
                if (((DownloaderPackage) o2).getDateAdded() == null) {
                    return 0;
                }
                return ((DownloaderPackage) o1).getDateAdded().compareTo(((DownloaderPackage) o2).getDateAdded());
            }
            return 0;
        }
    }

    public void keepServiceRunning() {
        // The user agent travels as the "UserAgent" extra, and the service is started through
        // startServiceSafely.
        Intent intent = new Intent(context, DownloaderService.class);
        intent.putExtra("UserAgent", userAgent);
        intent.setAction("pl.quadetec.ipla.ACTION_KEEP_RUNNING_TO_MAKE_SAVE");
        startServiceSafely(intent);
    }

    /**
     * Zapisuje wszystkie paczki do pliku
     */
    public void persistPackages(boolean restartDownloads) {
        // Saves nothing while storageReady is false; the folder refresh there starts the init
        // thread only if it has not run. With storage ready but the directory unusable, nothing is
        // saved. Extra data is written before the package list.
        if (storageReady.get()) {
            if (isDownloadingDirReady()) {
                mainFile.saveExtraData(packages);
                mainFile.saveAll(packages, restartDownloads);
            }
        } else {
            refreshBaseDirs();
        }
    }

    /**
     * Zatrzymuje pobieranie wszystkich paczek.
     */
    public void pauseAllDownloads() {
        // Same filter as resumeAllDownloads. The running package loses its slot through
        // pausePackage without a listener call.
        ArrayList<DownloaderPackage> downloads = getAllDownloads();
        if (downloads != null) {
            for (DownloaderPackage p : downloads) {
                if (p.getStatus() != DownloaderPackage.STATUS_COMPLETED && p.getStatus() != DownloaderPackage.STATUS_LOCKED) {
                    pausePackage(p.getId());
                }
            }
        }
    }

    /**
     * Ids are collected first and removed after the loop. Only the map changes: no files are
     * deleted, packageOrder keeps the ids, and nothing is saved or reported.
     * getFirstReadyPackageToDownload skips ids that have no package, so those leftover ids are
     * passed over there.
     */
    final void removeInvalidPackages() {
        Set<String> keys = packages.keySet();
        Set<String> toRemove = new HashSet<>();
        for (String s : keys) {
            if (!packages.get(s).isPlayable()) {
                toRemove.add(s);
            }
        }
        if (!toRemove.isEmpty()) {
            for (String remove : toRemove) {
                packages.remove(remove);
            }
        }
    }

    /**
     * Sprawdza, czy istnieje paczka o podanym id.
     *
     * @return True jesli paczka istnieje
     */
    public boolean hasPackage(String id) {
        return getPackage(id) != null;
    }

    /**
     * Definiuje, czy paczka jest gotowa do uzycia,
     *
     * @return True jesli jest gotowa
     */
    public boolean isPackageReady(String id) {
        // An unknown id gives false; otherwise the package's own completion check decides.
        DownloaderPackage p = getPackage(id);
        if (null == p) {
            return false;
        } else {
            return p.isCompleted();
        }
    }

    /**
     * Sprawdza, czy paczka znajduje sie na karcie SD.
     *
     * @return True jesli katalog paczki lezy na karcie SD
     */
    public boolean isPackageOnSdCard(String id) {
        // Needs at least two base directories and takes the last as the card. Example: bases
        // "/storage/emulated/0" and "/storage/sdcard1" with package dir "/storage/sdcard1/A" give
        // true. The test is a substring match on the path.
        List<File> baseDirs = getBaseDirs();
        if (baseDirs != null && baseDirs.size() > 1) {
            DownloaderPackage p = getPackage(id);
            if (p == null) {
                return false;
            } else {
                String sdCardPath = baseDirs.get(baseDirs.size() - 1).getAbsolutePath();
                if (p.getPackageDir().contains(sdCardPath)) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Usuwa wszystkie zakonczone pobierania.
     */
    public void removeAllFinished() {
        // getAllDownloads already leaves out locked packages, so the packages removed here are the
        // completed ones. A Throwable for one package is logged and the loop goes on.
        ArrayList<DownloaderPackage> downloads = getAllDownloads();
        if (downloads != null) {
            for (int i = downloads.size() - 1; i >= 0; i--) {
                try {
                    DownloaderPackage p = downloads.get(i);
                    if (p.getStatus() == DownloaderPackage.STATUS_COMPLETED || p.getStatus() == DownloaderPackage.STATUS_LOCKED) {
                        removePackage(p.getId());
                    }
                } catch (Throwable ex) {
                    Log.e(logTag, "exception in removeAllFinished", ex);
                }
            }
        }
    }

    /**
     * Zwraca pierwszy gotowy element do potencjalnego przegrania
     *
     * @return Pierwszy gotowy element do przegrania
     */
    public DownloaderPackage getFirstReadyPackageToDownload() {
        synchronized (packageOrder) {
            // Status priority is 0, then 1, then 5, then 4; any other status, such as 2 set by
            // pausePackage, is never picked. For 1 and 4 the first one in packageOrder wins.
            if (isDownloadingDirReady() && storageReady.get()) {
                DownloaderPackage activePackage = null;
                DownloaderPackage pendingPackage = null;
                DownloaderPackage queuedPackage = null;
                DownloaderPackage lowPriorityPackage = null;

                for (int i = 0; i < packageOrder.size(); i++) {
                    DownloaderPackage p = packages.get(packageOrder.elementAt(i));
                    if (p == null) {
                        continue;
                    }

                    if (p.getStatus() == 5) {
                        // z kolejki wybierana jest paczka z najstarsza akcja
                        if (queuedPackage == null || p.getDateLastActionEvent() < queuedPackage.getDateLastActionEvent()) {
                            queuedPackage = p;
                        }
                    } else if (p.getStatus() == 4 && lowPriorityPackage == null) {
                        lowPriorityPackage = p;
                    } else if (p.getStatus() == 1 && pendingPackage == null) {
                        pendingPackage = p;
                    } else if (p.getStatus() == 0) {
                        // tylko jedna paczka moze miec status 0, nowsze wracaja do kolejki
                        if (activePackage == null) {
                            activePackage = p;
                        } else if (p.getDateLastActionEvent() >= activePackage.getDateLastActionEvent()) {
                            p.setStatus(5);
                        } else {
                            activePackage.setStatus(5);
                            activePackage = p;
                        }
                    }
                }

                if (activePackage != null) {
                    return activePackage;
                }
                if (pendingPackage != null) {
                    return pendingPackage;
                }
                if (queuedPackage != null) {
                    return queuedPackage;
                }
                if (lowPriorityPackage != null) {
                    return lowPriorityPackage;
                }
            }
            return null;
        }
    }

    void startServiceSafely(Intent intent) {
        // On API 26 and up a service started with startForegroundService must call startForeground
        // soon after it starts, or Android stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Reports a newly added package through each listener's onCancelled callback.
     */
    private void notifyPackageAdded(DownloaderPackage dp) {
        if (listeners == null) {
            return;
        }
        Set<CPDownloadListener> synchronizedSet = Collections.synchronizedSet(copyListeners());
        synchronized (synchronizedSet) {
            Iterator<CPDownloadListener> iterator = synchronizedSet.iterator();
            while (iterator.hasNext()) {
                CPDownloadListener l = iterator.next();
                if (l != null) {
                    l.onCancelled(dp);
                }
            }
        }

    }

    /**
     * Every change goes first to each listener's onStarted. The status is copied into the stored
     * package only when one exists with the same saved quality; when p is that stored instance,
     * the copy changes nothing. Status 0 also goes to onFailed, and STATUS_FAILED to onResult.
     */
    public void onPackageStatusChanged(DownloaderPackage p) {
        notifyPackageChanged(p);
        DownloaderPackage stored = packages.get(p.getId());
        if (stored != null && stored.getSavedQuality().equals(p.getSavedQuality())) {
            stored.setStatus(p.getStatus());
        }
        if (p.getStatus() == 0) {
            notifyPackageUpdated(p);
        } else {
            if (p.getStatus() == DownloaderPackage.STATUS_FAILED) {
                notifyListenersWithError(p);
            }
        }
        Log.d(logTag, "package status changed " + p.getId() + " quality " + p.getSavedQuality() + " status " + p.getStatus());
    }

    private void notifyPackageChanged(DownloaderPackage dp) {
        if (listeners == null) {
            return;
        }
        Set<CPDownloadListener> synchronizedSet = Collections.synchronizedSet(copyListeners());
        synchronized (synchronizedSet) {
            Iterator<CPDownloadListener> iterator = synchronizedSet.iterator();
            while (iterator.hasNext()) {
                CPDownloadListener l = iterator.next();
                if (l != null) {
                    l.onStarted(dp);
                }
            }
        }
    }

    /**
     * Sends the event name and payload to each listener's onEvent.
     */
    private void notifyListenersEvent(String event, Object ex) {
        if (listeners == null) {
            return;
        }
        Set<CPDownloadListener> synchronizedSet = Collections.synchronizedSet(copyListeners());
        synchronized (synchronizedSet) {
            Iterator<CPDownloadListener> iterator = synchronizedSet.iterator();
            while (iterator.hasNext()) {
                CPDownloadListener l = iterator.next();
                if (l != null) {
                    l.onEvent(event, ex);
                }
            }
        }
    }


    /**
     * Sends the object to each listener's onResult; onPackageStatusChanged passes the failed
     * package here.
     */
    private void notifyListenersWithError(Object ex) {
        if (listeners == null) {
            return;
        }
        Set<CPDownloadListener> synchronizedSet = Collections.synchronizedSet(copyListeners());
        synchronized (synchronizedSet) {
            Iterator<CPDownloadListener> iterator = synchronizedSet.iterator();
            while (iterator.hasNext()) {
                CPDownloadListener l = iterator.next();
                if (l != null) {
                    l.onResult(ex);
                }
            }
        }
    }

    /**
     * Reaches each listener through onFailed; onPackageStatusChanged calls it for status 0.
     */
    private void notifyPackageUpdated(DownloaderPackage dp) {
        if (listeners == null) {
            return;
        }
        Set<CPDownloadListener> synchronizedSet = Collections.synchronizedSet(copyListeners());
        synchronized (synchronizedSet) {
            Iterator<CPDownloadListener> iterator = synchronizedSet.iterator();

            while (iterator.hasNext()) {
                CPDownloadListener l = iterator.next();
                if (l != null) {
                    l.onFailed(dp);
                }
            }
        }
    }

    private void notifyPackageRemoved(DownloaderPackage dp) {
        // Listeners hear about a removal through onFinished, and the removal is logged afterwards.
        notifyPackageDeleted(dp);
        Log.d(logTag, "package removed from download " + dp.getId() + " quality " + dp.getSavedQuality());
    }

    private void notifyPackageDeleted(DownloaderPackage dp) {
        if (listeners == null) {
            return;
        }
        Set<CPDownloadListener> synchronizedSet = Collections.synchronizedSet(copyListeners());
        synchronized (synchronizedSet) {
            Iterator<CPDownloadListener> iterator = synchronizedSet.iterator();
            while (iterator.hasNext()) {
                CPDownloadListener l = iterator.next();
                if (l != null) {
                    l.onFinished(dp);
                }
            }
        }
    }

    /**
     * Progress goes to each listener's onProgress; updatePackageProgress is the entry point.
     */
    private void notifyPackageProgress(DownloaderPackage dp, int progress) {
        if (listeners == null) {
            return;
        }
        Set<CPDownloadListener> synchronizedSet = Collections.synchronizedSet(copyListeners());
        synchronized (synchronizedSet) {
            Iterator<CPDownloadListener> iterator = synchronizedSet.iterator();
            while (iterator.hasNext()) {
                CPDownloadListener l = iterator.next();
                if (l != null) {
                    l.onProgress(dp, progress);
                }
            }
        }
    }


    /**
     * Copies the set under its lock, so callbacks run on a snapshot and may add or remove
     * listeners without disturbing the loop. Callers must check that listeners is non-null first,
     * as synchronizing on null throws.
     */
    private Set<CPDownloadListener> copyListeners() {
        synchronized (listeners) {
            return new HashSet<>(listeners);
        }
    }

    public void updatePackageProgress(DownloaderPackage dp, int progress) {
        notifyPackageProgress(dp, progress);

    }

    /**
     * Duplicates are skipped by contains, which compares with equals.
     */
    public void setListener(CPDownloadListener listener) {
        if (null == listeners) {
            listeners = Collections.synchronizedSet(new HashSet<CPDownloadListener>());
        }
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Matches by identity (==), unlike setListener's equals-based check, and removes the last
     * match found.
     */
    public void removeListener(CPDownloadListener listener) {

        if (null == listeners) {
            return;
        }
        synchronized (listeners) {
            CPDownloadListener rem = null;
            for (CPDownloadListener l : listeners) {
                if (l == listener) {
                    rem = l;
                }
            }
            if (null != rem) {
                listeners.remove(rem);
            }
        }
    }

    public DownloaderMainDownloadsFile getMainFile() {
        return mainFile;
    }

    /**
     * Returns the field itself, so changes made by the caller change the manager's queue.
     */
    public ConcurrentHashMap<String, DownloaderPackage> getPackages() {
        return packages;
    }

    public List<MediaSource> getAlternativeSources(PlaybackItem playbackItem) {
        // Looks the package up by the playback item's media id; null when no package exists.
        return getSourcesOtherThanSavedQuality(playbackItem.mediaItem.id);
    }

    public UserSessionData getUserSessionData() {
        return userSessionData;
    }

    public void addDownload(String packageId, Quality quality, String location, PlaybackItem videoItem, byte[] mediaDefBinary
            , ArrayList<DownloadedSubtitle> urls, String thumbnail) {
        addDownloadWithFetcher(packageId, quality, location, videoItem, mediaDefBinary, urls, null, thumbnail);
    }

    /**
     * Dodaje okreslone wideo do pobrania.
     *
     * @param packageId         - ID paczki
     * @param quality           - jakosc wybrana do pobrania
     * @param location          - lokalizacja do streama
     * @param videoItem         - videoItem
     * @param mediaDefBinary    - mediaDefBinary
     * @param urls              - paczka subtitles
     * @param widevineDataFetcher - WidevineDataFetcher
     */
    public void addDownloadWithFetcher(String packageId, Quality quality, String location, PlaybackItem videoItem
            , byte[] mediaDefBinary, ArrayList<DownloadedSubtitle> urls, WidevineDataFetcher widevineDataFetcher, String thumbnail) {
        // The package is created on the calling thread, including its files and the save; only the
        // download start runs on a new thread.
        createPackage(packageId, quality, location, videoItem, mediaDefBinary, urls, widevineDataFetcher, thumbnail);
        startDownloadThread();
    }

    public void startDownloadThread() {
        // Each call starts a new thread, whether or not one is already running.
        Thread t = new Thread(new StartDownloadRunnable(this));
        t.start();
    }

    public DownloadTasksManager getDownloadTasksManager() {
        // Each call returns a new DownloadTasksManager; nothing is shared between calls.
        return new DownloadTasksManager();
    }

    public List<File> getBaseDirs() {
        return baseDirs;
    }

    public boolean isDownloadSupported() {
        return true;
    }

    public void setBaseDirIndexSelected(final int index) {
        baseDirIndex = index;
    }

    public int getBaseDirIndexSelected() {
        return baseDirIndex;
    }

    public int getSDCardIndex() {
        // The last index when there are at least two base directories, otherwise -1. Example:
        // three directories give 2.
        List<File> baseDirs = getBaseDirs();
        if (baseDirs != null && baseDirs.size() > 1) {
            return baseDirs.size() - 1;
        }
        return -1;
    }

    /**
     * Czeka na wczytanie paczek i zwraca wszystkie nieusuniete, posortowane wg daty dodania.
     *
     * @return Lista pobieranych paczek
     */
    public ArrayList<DownloaderPackage> getAllDownloads() {
        Log.d(logTag, "getAllDownloads");
        // Polls every 500 ms until storageReady is set; an interrupt is swallowed and the wait
        // continues.
        while (!storageReady.get()) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
        }
        if (!storageReady.get()) {
            return null;
        }
        ArrayList<DownloaderPackage> result = new ArrayList<>();
        Set<String> keys = packages.keySet();
        for (String s : keys) {
            DownloaderPackage downloaderPackage = packages.get(s);
            // Locked packages are left out, so a package that removePackage is deleting does not
            // appear.
            if (downloaderPackage.getStatus() != DownloaderPackage.STATUS_LOCKED)
                result.add(downloaderPackage);
        }
        Collections.sort(result, new DownloaderPackageComparator());
        return result;
    }

    public ArrayList<DownloaderPackage> getNotFinishedDownloads() {
        Log.d(logTag, "getNotFinishedDownloads");
        // Returns null at once instead of waiting; completed and locked packages are left out, and
        // the rest are sorted with the null-tolerant comparator.
        if (!storageReady.get()) {
            return null;
        }
        ArrayList<DownloaderPackage> result = new ArrayList<>();
        Set<String> keys = packages.keySet();
        for (String s : keys) {
            DownloaderPackage downloaderPackage = packages.get(s);
            if (downloaderPackage.getStatus() == DownloaderPackage.STATUS_COMPLETED || downloaderPackage.getStatus() == DownloaderPackage.STATUS_LOCKED) {
                continue;
            }
            result.add(downloaderPackage);
        }
        Collections.sort(result, new DownloaderPackageCacheObjectComparator());
        return result;
    }

    public ArrayList<DownloaderPackage> getFinishedDownloads() {
        Log.d(logTag, "getFinishedDownloads");
        // Returns null while storage is not ready; only completed packages are kept, oldest added
        // first.
        if (!storageReady.get()) {
            return null;
        }
        ArrayList<DownloaderPackage> result = new ArrayList<>();
        Set<String> keys = packages.keySet();
        for (String s : keys) {
            DownloaderPackage downloaderPackage = packages.get(s);
            if (downloaderPackage.getStatus() != DownloaderPackage.STATUS_COMPLETED) {
                continue;
            }
            result.add(downloaderPackage);
        }
        Collections.sort(result, new DownloaderPackageCacheObjectComparator());
        return result;
    }

    /**
     * Returns Package with specific ID in List of current Packages
     *
     * @param id
     * @return Package with specific ID in List of current Packages
     */
    public DownloaderPackage getPackage(String id) {
        synchronized (packages) {
            return packages.get(id);
        }
    }

    public String getUserAgent() {
        return userAgent;
    }

    public Context getContext() {
        return context;
    }

    public AppDedicatedInfoFetcher getAppDedicatedInfoFetcher() {
        return infoFetcher;
    }

    public List<MediaSource> getSourcesOtherThanSavedQuality(String id) {
        // Returns null for an unknown id, otherwise every source whose quality differs, which may
        // be empty. Example: saved "720p" with sources 360p, 720p and 1080p gives 360p and 1080p.
        // A source with a null quality is kept.
        DownloaderPackage p = getPackage(id);
        if (p != null) {
            List<MediaSource> differentSources = new ArrayList<>();
            String quality = p.getSavedQuality();
            // A saved "320p" is compared as "384p". The comparison is against each source's quality
            // field.
            if (quality.equals("320p")) {
                quality = "384p";
            }

            for (MediaSource s : p.getPlaybackItem().mediaItem.playback.sources) {
                if (quality.equals(s.quality)) {
                    continue;
                }
                differentSources.add(s);
            }
            return differentSources;
        }
        return null;
    }

    public DownloaderSharedPrefs getDownloaderSharedPrefs(Context context) {
        // The context argument is used only on the first call; later calls return the cached
        // preferences without reloading.
        if (prefs == null) {
            prefs = new DownloaderSharedPrefs(context);
            prefs.loadPreferences();
        }
        return prefs;
    }

    public boolean hasSavedQuality(String mediaId, String quality) {
        DownloaderPackage p = getPackage(mediaId);
        // Exact string match with no "320p" mapping, unlike getSourcesOtherThanSavedQuality.
        return p != null && p.getSavedQuality().equals(quality);
    }

    private void createPackage(String packageId, Quality quality, String location, PlaybackItem videoItem
            , byte[] mediaDefBinary, ArrayList<DownloadedSubtitle> urls, WidevineDataFetcher widevineDataFetcher, String thumbnail) {

        // A package with the same id is removed first, so re-adding it deletes the old files,
        // saves and reports the removal before the new one is built.
        removePackage(packageId);

        DownloaderPackage dp =
                new DownloaderPackage(this, infoFetcher.getUserLogin(), infoFetcher.getUserId(), packageId);

        if (widevineDataFetcher != null) {
            // When a fetcher is given, quality must be a WidevineQuality, or the cast throws
            // before any package state is stored.
            widevineDataFetcher.setSelectedQuality((WidevineQuality) quality);
        }

        dp.setSavedQuality(quality.getQualityString());

        dp.setCurrentSize(0);
        dp.setFullSize(0);
        dp.setStatus(5);
        // Added, modified and last-action dates all come from one timestamp, so the new package
        // sorts by that moment everywhere.
        dp.setDateLastModified(System.currentTimeMillis());
        dp.setDateAdded(dp.getDateLastModified());
        dp.setDateLastActionEvent(dp.getDateLastModified());
        // The prefix is the same text as MOVIE_EXTENSION; id "abc" gives ".movieabc".
        dp.setFileName(".movie" + packageId);
        dp.setPlaybackItem(videoItem);
        dp.setMediaDefBinary(mediaDefBinary);
        dp.setSubtitles(urls);

        dp.setThumbnailUrl(thumbnail);

        // Files are created before the package is put in the map, so a throw here leaves nothing
        // registered.
        dp.createFiles(location, widevineDataFetcher);
        synchronized (packages) {
            packages.put(packageId, dp);
            Log.d(logTag, "new package created " + packageId + " quality " + quality);
        }
        synchronized (packageOrder) {
            if (!packageOrder.contains(packageId)) {
                packageOrder.add(packageId);
            }
        }
        // The list is saved only when the directory is usable; listeners are told afterwards
        // through addPackageToDownload.
        if (isDownloadingDirReady()) {
            saveDownloads();
        }
        addPackageToDownload(dp);
    }

    // The forms the screens call (download card, downloads list, settings, maintenance), each
    // carried out by the manager's own operation.

    public boolean isDownloaded(String mediaId) {
        return isPackageReady(mediaId);
    }

    public boolean isDownloading() {
        // True as soon as startDownload fills the slot, even if the space check then stops the
        // thread from starting.
        return getCurrentlyRunningPackage() != null;
    }

    public DownloaderPackage getDownloadPackage(String mediaId) {
        return getPackage(mediaId);
    }

    public DownloaderPackage findPackage(String mediaId) {
        return getPackage(mediaId);
    }

    public ArrayList<DownloaderPackage> getDownloads() {
        return getAllDownloads();
    }

    public boolean hasDownloads() {
        // Blocks like getAllDownloads until storageReady is set.
        ArrayList<DownloaderPackage> downloads = getAllDownloads();
        return downloads != null && !downloads.isEmpty();
    }

    public boolean isStorageAvailable() {
        return isDownloadingDirReady();
    }

    public boolean isAppActive() {
        return isActive();
    }

    public boolean isQualityAvailable(String mediaId, String quality) {
        return hasSavedQuality(mediaId, quality);
    }

    public void removeDownload(String mediaId) {
        removePackage(mediaId);
    }

    public void deleteDownload(String mediaId) {
        removePackage(mediaId);
    }

    public void removeFinishedPackages() {
        removeAllFinished();
    }

    public void pauseDownload(String mediaId) {
        pausePackage(mediaId);
    }

    public void stopDownload(String mediaId) {
        // Same as pausePackage: status 2 and nothing deleted.
        pausePackage(mediaId);
    }

    public void pauseDownloads() {
        pauseAllDownloads();
    }

    public void stopDownloading() {
        pauseAllDownloads();
    }

    public void resumeDownload(String mediaId) {
        startDownload(mediaId);
    }

    public void resumeDownloads() {
        resumeAllDownloads();
    }

    /** Pauses the package while it downloads, otherwise starts (or resumes) it. */
    public void toggleDownload(String mediaId) {
        // Only the package in the running slot is paused; any other package, paused or queued,
        // goes through startDownload, which sets status 5 and a new action time.
        DownloaderPackage running = getCurrentlyRunningPackage();
        if (running != null && running.getId().equals(mediaId)) {
            pausePackage(mediaId);
        } else {
            startDownload(mediaId);
        }
    }

    public void saveState() {
        // Saves with restartDownloads true.
        saveDownloads();
    }

    public void refreshQueue() {
        // Starts the same runnable as setAppActive, without reloading the save directory first.
        new Thread(new PackageQueueRefreshRunnable(this)).start();
    }
}
