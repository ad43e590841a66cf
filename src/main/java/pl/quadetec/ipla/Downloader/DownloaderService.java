/*
 * Runs download commands for an Android started service. onStartCommand hands each intent to a new
 * low-priority CommandThread, which dispatches on the action: start a download, wait for the
 * download directory, save and restart, post-process finished packages, or fetch a license.
 * startDownloads takes one package from the shared download manager and asks the server for each
 * file's length with HEAD requests. It then transfers the files, either by polling an
 * ObteriaDownloadController or by resumable HTTP GETs with a Range header. Between stages
 * shouldStopDownload runs, and outcomes reach the manager through updatePackageStatus, which is
 * followed by saves and startNextDownload calls.
 */
package pl.quadetec.ipla.Downloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import pl.quadetec.ipla.Common.cache.CacheManager;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.HTTP.HttpClientFactory;
import pl.quadetec.ipla.HTTP.HttpStats;
import pl.quadetec.ipla.HTTP.HttpUtils;
import pl.quadetec.ipla.Player.ObteriaPlayer.ObteriaDownloadController;
import pl.quadetec.ipla.Player.DownloadNotifier;
import pl.quadetec.ipla.Player.drm.ObteriaLicense;
import pl.quadetec.ipla.Player.drm.PlayerContext;
import pl.quadetec.ipla.Utils.MemoryWatchdog;
import pl.quadetec.ipla.Utils.CrashReporter;

/**
 * Only started, never bound, since onBind returns null. Package and file state lives in the
 * download manager reached through IplaProcess. The service itself keeps only the Obteria
 * controller, a PlayerContext and a process-wide counter.
 */
public class DownloaderService extends Service {
    /**
     * Intent actions compared in CommandThread.run. Any other action, or an intent without one,
     * runs no task but still goes through the thread's wait-and-stop tail.
     */
    public static final String ACTION_START_DOWNLOADS = "pl.quadetec.ipla.ACTION_START_DOWNLOADS";
    public static final String ACTION_KEEP_RUNNING = "pl.quadetec.ipla.ACTION_KEEP_RUNNING_TO_MAKE_SAVE";
    public static final String ACTION_TO_MAKE_SAVE = "pl.quadetec.ipla.ACTION_TO_MAKE_SAVE";
    public static final String ACTION_XOR_FINISHED = "pl.quadetec.ipla.ACTION_XOR_FINISHED";
    public static final String ACTION_ACQUIRE_OBTERIA_LICENSE = "pl.quadetec.ipla.ACTION_ACQUIRE_OBTERIA_LICENSE";

    /**
     * Extra key for the media id that ACTION_ACQUIRE_OBTERIA_LICENSE passes to the manager's
     * getPackage.
     */
    public static final String EXTRA_BUNDLE_MEDIA_ID = "bundleMediaId";
    /**
     * Number of HEAD attempts in getContentSize before it gives up.
     */
    private static final int MAX_RETRIES = 3;
    /**
     * Per-file limit on counted failures in the HTTP transfer loop. If the last HTTP file of a
     * package reaches it and the package is not complete, the package ends in error unless it is
     * stopped.
     */
    private static final int MAX_DOWNLOAD_RETRIES = 5;
    /**
     * Connect and read timeout of 15 000 ms for the GET transfer; resolveRedirect applies it to
     * connect only.
     */
    private static final int TIMEOUT_MS = 15 * 1000;
    /**
     * Response codes compared by hand: 200 and 206 start a transfer, while 307 and 302 trigger a
     * Location lookup.
     */
    private static final int HTTP_PARTIAL_CONTENT = 206;
    private static final int HTTP_TEMPORARY_REDIRECT = 307;
    private static final int HTTP_FOUND = 302;
    private static final int HTTP_OK = 200;


    /**
     * Gates every log call except the stop-path log inside the Obteria polling loop.
     */
    public static boolean DEBUG = pl.quadetec.ipla.Common.AppConfig.DEBUG_MODE;
    public static String TAG = "DownloaderService";

    /**
     * Counter shared by every CommandThread in the process. startDownloads raises it around a 300
     * ms pause and calls CrashReporter.waitFor first when it is already positive.
     */
    private static int activeSizeRequests = 0;


    /**
     * Replaced by a new controller each time startDownloads reaches an Obteria file.
     * acquireObteriaLicense uses whichever instance is stored here at the time of the call.
     */
    protected ObteriaDownloadController obteriaController;

    /**
     * Passed to every Obteria license call, so they all share one context per service instance.
     */
    public PlayerContext playerState = new PlayerContext();


    @Override
    public void onCreate() {



        if (DEBUG) {
            Log.d(TAG, "DownloaderService onCreate");
        }

    }

    @Override
    public void onLowMemory() {


        if (DEBUG) {
            Log.i(TAG, "onLowMemory - optymize memory, gc");
        }

        // The cache is cleared before the collection request so its memory can be reclaimed in the
        // same pass.
        CacheManager.getInstance().clear();

        System.gc();

        super.onLowMemory();


    }


    @Override
    public void onTrimMemory(int level) {


        // Only level 80 (complete) clears the cache, inside its own try so a failure still reaches
        // gc. The other listed levels log and request gc, and unlisted levels only log.
        switch (level) {

            case 5: // TRIM_MEMORY_RUNNING_MODERATE - 5
                if (DEBUG) {
                    Log.i(TAG, "TRIM_MEMORY_RUNNING_MODERATE - level " + level);
                }
                System.gc();
                break;
            case 20: // TRIM_MEMORY_UI_HIDDEN - 20
                if (DEBUG) {
                    Log.i(TAG, "TRIM_MEMORY_UI_HIDDEN - level " + level);
                }
                System.gc();
                break;
            case 10: // TRIM_MEMORY_RUNNING_LOW - 10
                if (DEBUG) {
                    Log.i(TAG, "TRIM_MEMORY_RUNNING_LOW - level " + level);
                }
                System.gc();
                break;
            case 15: // TRIM_MEMORY_RUNNING_CRITICAL - 15
                if (DEBUG) {
                    Log.i(TAG, "TRIM_MEMORY_RUNNING_CRITICAL - level " + level);
                }
                System.gc();
                break;

            case 60: // TRIM_MEMORY_MODERATE - 60
                if (DEBUG) {
                    Log.i(TAG, "TRIM_MEMORY_MODERATE - level " + level);
                }
                System.gc();
                break;
            case 80: // TRIM_MEMORY_COMPLETE - 80
                if (DEBUG) {
                    Log.i(TAG, "TRIM_MEMORY_COMPLETE");
                }
                try {
                    CacheManager.getInstance().clear();
                } catch (Exception ex) {
                }

                System.gc();
                break;

            case 40: // TRIM_MEMORY_BACKGROUND - 40
                if (DEBUG) {
                    Log.i(TAG, "TRIM_MEMORY_BACKGROUND - level " + level);
                }
                System.gc();
                break;

            default:
                if (DEBUG) {
                    Log.i(TAG, "TRIM - level " + level);
                }

        }


        super.onTrimMemory(level);
    }


    @Override
    public void onDestroy() {
        if (DEBUG) {
            Log.d(TAG, "-------Destroy");
        }
        // Releases the crash reporter before the framework teardown runs.
        CrashReporter.release();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (DEBUG) {
            Log.d(TAG, "---onStartCommand");
        }

        // Each start request gets its own minimum-priority thread, so onStartCommand returns at
        // once. Several commands can run at the same time, all sharing the download manager and
        // the static counter.
        CommandThread commandThread = new CommandThread();
        commandThread.startId = startId;
        commandThread.intent = intent;
        commandThread.setPriority(Thread.MIN_PRIORITY);
        commandThread.start();

        // START_STICKY asks the system to recreate the service after it is killed. Such a restart
        // can deliver a null intent, which CommandThread treats as having no action.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Handles ACTION_XOR_FINISHED. Nothing happens until the download directory is ready. Then
     * every finished package (status 6) gets onXorFinished, and the manager saves once after the
     * loop. Any Throwable, even one from a single package, ends the pass silently and skips the
     * save.
     */
    private void clearFinishedPackages() {
        try {
            if (IplaProcess.getInstance().getDownloadManager().isDownloadingDirReady()) {

                ConcurrentHashMap<String, DownloadPackage> packages = IplaProcess.getInstance().getDownloadManager().getPackages();
                if (packages != null) {
                    for (String key : packages.keySet()) {
                        DownloadPackage dp = packages.get(key);
                        // 6 = finished
                        if (dp.getStatus() == 6) {
                            dp.onXorFinished();
                        }
                    }
                    IplaProcess.getInstance().getDownloadManager().save();

                }
            }
        } catch (Throwable ex) {

        }
    }

    /**
     * Blocks the command thread until the directory is ready, polling every 30 seconds. Interrupts
     * are swallowed, so readiness is the only way out.
     */
    private void waitForDownloadDir() {
        while (!IplaProcess.getInstance().getDownloadManager().isDownloadingDirReady()) {
            try {
                Thread.sleep(1000 * 30);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Saves, waits 10 seconds, then asks the manager to start the next download. When the
     * directory isn't ready, nothing is done at all.
     */
    private void restartDownloads() {
        if (IplaProcess.getInstance().getDownloadManager().isDownloadingDirReady()) {
            IplaProcess.getInstance().getDownloadManager().save();
            try {
                Thread.sleep(1000 * 10);
            } catch (InterruptedException e) {
            }
            IplaProcess.getInstance().getDownloadManager().startNextDownload();
        }
    }

    /**
     * Downloads one package on the calling thread in three stages: choose a package and claim the
     * running slot, sum full and current sizes in a first pass, then transfer each unfinished file
     * in a second pass. Exits after a stop check leave the recorded state to shouldStopDownload.
     * The error and completion exits set a status, save, free the slot and call startNextDownload.
     */
    private void startDownloads() {

        boolean isAnotherDownloadRunning = false;

        // If another command thread is inside this short section, waitFor(500L) is called before
        // going on. The counter is raised for the 300 ms pause and lowered right after.
        if (activeSizeRequests > 0) {
            CrashReporter.waitFor(500L);
        }
        ++activeSizeRequests;
        try {
            Thread.sleep(300);
        } catch (Exception ex) {
        }


        --activeSizeRequests;


        // A running package with status 0 means a transfer is already under way, so this call
        // returns. Otherwise the next queued package is fetched.
        DownloadPackage running = IplaProcess.getInstance().getDownloadManager().getRunningPackage();

        DownloadPackage nextDp = null;
        // status 0 = downloading
        if (running == null || running.getStatus() != 0) {
            nextDp = IplaProcess.getInstance().getDownloadManager().getNextPackage();
        } else if (running != null && running.getStatus() == 0) {
            isAnotherDownloadRunning = true;
        }


        if (nextDp == null && isAnotherDownloadRunning) {
            if (DEBUG) {
                Log.d(TAG, "Aktualnie inna paczka jest ściągana");
            }
            return;
        }

        // a package already set as running takes precedence over the next queued one
        if (running != null) {
            // A running package that is not downloading is resumed instead of the queued one.
            // Example: the running package has status 1 and package B is queued; nextDp becomes
            // the running package, not B.
            nextDp = running;
        }


        if (nextDp == null) {
            if (DEBUG) {
                Log.d(TAG, "Brak paczek do ściągnięcia");
            }
            return;
        }


        // A package with no files is marked error (4) and left. The running slot is not changed
        // here.
        if (nextDp.getFiles().size() == 0) {
            if (DEBUG) {
                Log.d(TAG, "Paczka nie ma plików O_o");
            }
            nextDp.setStatus(4);
            return;
        }

        // Re-reads the slot just before claiming it. If another command thread has meanwhile put
        // its package into downloading, this call leaves without touching it.
        DownloadPackage db = IplaProcess.getInstance().getDownloadManager().getRunningPackage();
        if (db != null && db.getStatus() == 0) {
            return;
        }

        // Status 0 is set before the slot is claimed. The slot then holds this package, so the
        // stop check's null-slot branch does not fire for it.
        nextDp.setStatus(0);
        IplaProcess.getInstance().getDownloadManager().setRunningPackage(nextDp);
        if (DEBUG) {
            Log.d(TAG, "Rozpoczynam pobieranie paczki: " + nextDp.getId());
        }

        // Both totals are int byte counts. Example: a finished 10 MB file plus a 20 MB file with 5
        // MB on disk gives fullSize 30 MB and currentSize 15 MB.
        int fullSize = 0;
        int currentSize = 0;
        int retries = 0;


        Vector<DownloadFile> files = nextDp.getFiles();

        // The package tracker, when present, is reset before sizes are counted again.
        if (nextDp.getTracker() != null) {
            nextDp.getTracker().reset();
        }

        // First pass: every file's length is learned before any transfer, so progress is measured
        // against the whole package.
        for (int i = 0; i < files.size(); ++i) {
            if (shouldStopDownload(nextDp)) {
                return;
            }
            DownloadFile df = files.elementAt(i);
            // Finished files are measured on disk and counted as fully present in both totals. If
            // reading the size fails, the error is logged and the file adds nothing.
            if (df.getStatus() == 6) {
                try {
                    df.refreshSize(nextDp.getDirectory());
                    fullSize += df.getFullSize();
                    currentSize += df.getFullSize();
                    if (DEBUG) {
                        Log.d(TAG, "Fragment paczki jest już ściągnięty : " + df.getFileName() + " a jego wielkość = " + df.getFullSize());
                    }
                } catch (Exception ex) {
                    if (DEBUG) {
                        Log.e(TAG, "błąd podcza pobierania wielkości z dysku");
                    }
                }
            } else {


                // A file without a URL fails the whole package. The status becomes error, the
                // manager saves, the slot is freed if this package still holds it, and the next
                // package is started.
                if (df.getUrl() == null) {
                    if (DEBUG) {
                        Log.d(TAG, "Jeden z plików paczki nie ma URL'A!!! " + df.getFileName());
                    }
                    nextDp.setStatus(4);
                    IplaProcess.getInstance().getDownloadManager().save();

                    if (IplaProcess.getInstance().getDownloadManager().getRunningPackage() != null && IplaProcess.getInstance().getDownloadManager().getRunningPackage() == nextDp) {

                        if (DEBUG) {
                            Log.d(TAG, "Ustawiam działającą paczke na null");
                        }
                        IplaProcess.getInstance().getDownloadManager().setRunningPackage(null);
                    }

                    IplaProcess.getInstance().getDownloadManager().startNextDownload();
                    return;
                }

                if (DEBUG) {
                    Log.d(TAG, "Pobieram wielkość dla pliku: " + df.getFileName());
                }
                // A negative result means the HEAD request failed: -1 for a setup failure, -2
                // after all attempts. Either one fails the package and frees the slot without
                // checking who holds it.
                int fileFullSize = getContentSize(df.getUrl());

                if (DEBUG) {
                    Log.d(TAG, "Wielkość dla pliku wynosi =  " + fileFullSize);
                }

                if (fileFullSize < 0) {
                    if (DEBUG) {
                        Log.d(TAG, "Ustawiam status paczki na error");
                    }
                    nextDp.setStatus(4);
                    IplaProcess.getInstance().getDownloadManager().save();
                    IplaProcess.getInstance().getDownloadManager().setRunningPackage(null);
                    IplaProcess.getInstance().getDownloadManager().startNextDownload();
                    return;
                }

                // The server's length replaces the stored one on every run, so a changed size is
                // picked up before resuming.
                df.setFullSize(fileFullSize);
                fullSize += fileFullSize;
                // A file that last ended in error (4) is deleted and set to status 5, so it
                // downloads again from byte 0.
                if (df.getStatus() == 4) {
                    df.deleteFile(nextDp.getDirectory());
                    df.setStatus(5);
                }


                // Obteria files keep their stored current size instead of reading it from disk.
                if (!df.isObteria()) {
                    df.refreshSize(nextDp.getDirectory());
                }


                // For non-Obteria files this is the byte count just read from disk. The transfer
                // later resumes from that offset.
                currentSize += df.getCurrentSize();


            }
        }


        // Totals are stored before any transfer, so the first progress update already counts bytes
        // kept from earlier runs.
        nextDp.setFullSize(fullSize);
        nextDp.setCurrentSize(currentSize);
        if (DEBUG) {
            Log.d(TAG, "Paczka o id " + nextDp.getId() + " całkowica wielkość: " + fullSize + " obecna wielkość: " + currentSize);
        }

        if (shouldStopDownload(nextDp)) {
            return;
        }


        nextDp.setStatus(0);
        // Reported after the totals are stored, so the manager sees the new sizes together with
        // the downloading state.
        updatePackageStatus(nextDp, false);

        if (shouldStopDownload(nextDp)) {
            return;
        }


        // Second pass, transfer. Files already at full size are only post-processed; each other
        // file is handled by the Obteria branch or the HTTP retry loop.
        for (int i = 0; i < files.size(); ++i) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }

            if (shouldStopDownload(nextDp)) return;

            DownloadFile downloadFile = files.elementAt(i);
            if (DEBUG) {
                Log.d(TAG, "file " + downloadFile.getFileName() + " getStatus " + downloadFile.getStatus());
            }
            // A file whose stored sizes already match is treated as finished, whatever its status
            // said.
            if (downloadFile.getCurrentSize() == downloadFile.getFullSize()) {
                downloadFile.setStatus(6);
            }

            // A finished non-Obteria file is post-processed once, and the manager saves right
            // after each one.
            if (downloadFile.getStatus() == 6) {
                if (!downloadFile.isObteria() && !downloadFile.isPostProcessed()) {
                    downloadFile.postProcess(nextDp.getDirectory());
                    IplaProcess.getInstance().getDownloadManager().save();
                }

            } else {

                // The controller fetches Obteria content. This loop only polls the on-disk size
                // every 500 ms and publishes progress. It leaves on matching sizes, a stop, or
                // lack of space; other exceptions are logged and polling continues.
                if (downloadFile.isObteria()) {

                    // Each Obteria file gets a fresh controller, and the license request uses the
                    // current MainActivity instance.
                    obteriaController = new ObteriaDownloadController(null);
                    obteriaController.acquireLicenseForActivity(MainActivity.getInstance(), nextDp, playerState);

                    boolean fileFinished = false;
                    while (!fileFinished) {

                        if (DEBUG) {
                            Log.d(TAG, "W pętli while downloadera obteria");
                        }

                        try {
                            downloadFile.setStatus(0);

                            Thread.sleep(500);
                            // The size is read from disk on every poll. The package's current size
                            // is set to this file's size alone, not added to the bytes of other
                            // files.
                            downloadFile.refreshSize(nextDp.getDirectory());

                            if (DEBUG) {
                                Log.d(TAG, "Current size " + downloadFile.getCurrentSize() + " full size " + downloadFile.getFullSize() + " Percent:" + ((downloadFile.getCurrentSize() * 100) / downloadFile.getFullSize()));
                            }

                            nextDp.setCurrentSize(downloadFile.getCurrentSize());
                            publishProgress(nextDp);

                            // On a stop, the controller is asked to fetch the license with the
                            // first file's URL before returning.
                            if (shouldStopDownload(nextDp)) {
                                Log.d(TAG, "URL" + downloadFile.getUrl() + " " + nextDp.getFiles().firstElement().getUrl());
                                obteriaController.sendFetchLicense(nextDp.getFiles().firstElement().getUrl());
                                return;
                            }

                            try {
                                // Free space is checked against the file's full size on every
                                // poll. An IOException is taken as no room: the package gets
                                // status 7, is reported and saved, the slot is freed, and the next
                                // package starts.
                                MemoryWatchdog.getInstance().checkFreeSpace(downloadFile.getFullSize(), true);
                            } catch (IOException ex) {
                                if (DEBUG) {
                                    Log.e(TAG, "MEMORY WATCH DOG ERROR");
                                }

                                downloadFile.closeOutputStream();
                                nextDp.setStatus(7);
                                updatePackageStatus(nextDp, false);
                                IplaProcess.getInstance().getDownloadManager().save();
                                IplaProcess.getInstance().getDownloadManager().setRunningPackage(null);
                                IplaProcess.getInstance().getDownloadManager().startNextDownload();
                                return;
                            }

                            // Completion requires the disk size to equal the full size exactly.
                            // Any other size keeps the loop polling.
                            if (downloadFile.getCurrentSize() == downloadFile.getFullSize()) {

                                fileFinished = true;
                                downloadFile.setStatus(6);

                                // A license object for the package's media id gets the first
                                // file's URL when it has no license URL of its own.
                                ObteriaLicense il = new ObteriaLicense(nextDp.getMediaId());
                                if (il.getLicenseUrl() == null) {
                                    il.setLicenseUrl(nextDp.getFiles().firstElement().getUrl());
                                }


                                // License acquisition goes through the controller created above
                                // for this file.
                                acquireObteriaLicense(DownloaderService.this, nextDp, playerState);


                            }


                        } catch (Exception ex) {
                            // Any other exception in a poll is logged, and the loop polls again.
                            if (DEBUG) {
                                Log.e(TAG, "error: W pętli while downloadera obteria", ex);
                            }

                        }


                    }


                    // Obteria files leave retries at 0, so they never push the package into the
                    // MAX_DOWNLOAD_RETRIES branch.
                    retries = 0;
                    continue;
                }


                // HTTP path: each loop iteration is one resumable GET. Counted failures are
                // non-2xx responses, zero-byte or end-of-stream reads, failed appends and an
                // oversized file. A 412 response and caught exceptions are not counted.
                boolean fileDownloaded = false;
                retries = 0;

                while (!fileDownloaded && retries < MAX_DOWNLOAD_RETRIES) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                    }
                    if (DEBUG) {
                        Log.d(TAG, "W pętli while");
                    }


                    if (shouldStopDownload(nextDp)) {
                        return;
                    }
                    HttpURLConnection urlConnection;

                    //urla potrafi zwrócić komunikat o ptzekierowaniu kiedy obiekt jest w innej lokacji, musme to wytargac
                    downloadFile.refreshSize(nextDp.getDirectory());

                    try {
                        // A HEAD request resolves only one redirect hop. The GET then follows any
                        // further redirects itself, because configureConnection turns that on.
                        String url = resolveRedirect(downloadFile.getUrl());


                        urlConnection = (HttpURLConnection) new URL(url).openConnection();

                        if (shouldStopDownload(nextDp)) {
                            return;
                        }

                        // The size on disk, refreshed just above, is the resume offset. Example: 5
                        // 242 880 bytes on disk send Range bytes=5242880-, and the server answers
                        // 206 with the rest.
                        long startByte = downloadFile.getCurrentSize();
                        this.configureConnection(urlConnection, startByte, nextDp.getTimestamp());

                        if (shouldStopDownload(nextDp)) {
                            return;
                        }

                        // Read before connect, so it holds only the request headers set so far,
                        // for the debug log.
                        Map<String, List<String>> headerFields = urlConnection.getRequestProperties();

                        if (DEBUG) {
                            Log.d("Headery", headerFields.toString());
                        }

                        urlConnection.connect();


                        int responseCode = urlConnection.getResponseCode();

                        // For a ranged request this is the length of the remaining part, not of
                        // the whole file, and it bounds the read loop. A missing length gives -1,
                        // and the read loop then doesn't run at all.
                        int fileLength = urlConnection.getContentLength();

                        // A 412 restarts the file: the package gets a new timestamp, the partial
                        // file is reset, and the loop goes round again without counting a retry.
                        if (responseCode == HttpURLConnection.HTTP_PRECON_FAILED) {
                            if (DEBUG) {
                                Log.d(TAG, "responseCode == 412");
                            }
                            nextDp.setTimestamp(System.currentTimeMillis());
                            downloadFile.resetFile(nextDp.getDirectory());
                            if (shouldStopDownload(nextDp)) {
                                return;
                            }
                            continue;
                        }


                        // Only 200 and 206 go on to reading. Any other code counts a retry and
                        // loops after the next 500 ms pause.
                        if (responseCode == HTTP_OK || responseCode == HTTP_PARTIAL_CONTENT) {
                            downloadFile.setStatus(0);
                        } else {
                            if (DEBUG) {
                                Log.d(TAG, "W pętli HTTP_RESPONSE_CODE_OK +== false");
                            }
                            ++retries;
                            continue;
                        }


                        // Counts the bytes of this response only, compared with fileLength rather
                        // than with the file's full size.
                        long bytesReadFull = 0;

                        try {

                            InputStream in = urlConnection.getInputStream();

                            int bytesReadOneLoop = 0;
                            int bufferSize = 100 * 1024;


                            byte data[] = new byte[bufferSize];

                            // The stop check runs only once sleepCounter reaches 250. Trace: the
                            // counter climbs from 0 to 250, the check fires at 250 and again at
                            // 251, then the counter resets to 0 and becomes 1. So stop is checked
                            // on two consecutive reads in every 251.
                            int sleepCounter = 0;
                            int sleepTime = 250;
                            while (bytesReadFull < fileLength) {

                                // Below API level 21, each read is preceded by a 15 ms sleep.
                                if (Build.VERSION.SDK_INT < 21) {
                                    try {
                                        Thread.sleep(15);
                                    } catch (InterruptedException ex) {
                                    }
                                }

                                if (sleepCounter >= sleepTime) {
                                    if (shouldStopDownload(nextDp)) {
                                        return;
                                    }
                                }

                                if (sleepCounter > sleepTime) {
                                    sleepCounter = 0;
                                }

                                if (sleepCounter <= sleepTime) {
                                    ++sleepCounter;
                                }


                                // A zero-byte read closes the output stream, counts a retry and
                                // reads again from the same response.
                                if ((bytesReadOneLoop = in.read(data)) == 0) {
                                    Thread.sleep(1);

                                    if (DEBUG) {
                                        Log.d(TAG, "bytesReadOneLoop == 0");
                                    }
                                    downloadFile.closeOutputStream();
                                    ++retries;
                                    continue;
                                }

                                // The stream ended before fileLength bytes arrived. This counts a
                                // retry and leaves the read loop, so the outer loop reconnects
                                // from the new size on disk.
                                if (bytesReadOneLoop < 0) {

                                    if (DEBUG) {
                                        Log.d(TAG, "bytesReadOneLoop < 0");
                                    }
                                    downloadFile.closeOutputStream();
                                    ++retries;
                                    break;
                                }


                                bytesReadFull = bytesReadFull + bytesReadOneLoop;


                                try {
                                    // Free space is checked per chunk. If there is no room, the
                                    // package gets status 7 and hands over to the next package, as
                                    // in the Obteria branch.
                                    MemoryWatchdog.getInstance().checkFreeSpace(bytesReadOneLoop, true);
                                } catch (IOException ex) {
                                    if (DEBUG) {
                                        Log.e(TAG, "MEMORY WATCH DOG ERROR");
                                    }

                                    downloadFile.closeOutputStream();
                                    nextDp.setStatus(7);
                                    updatePackageStatus(nextDp, false);
                                    IplaProcess.getInstance().getDownloadManager().save();
                                    IplaProcess.getInstance().getDownloadManager().setRunningPackage(null);
                                    IplaProcess.getInstance().getDownloadManager().startNextDownload();
                                    return;
                                }

                                // A failed append counts a retry and leaves the read loop to
                                // reconnect.
                                if (!downloadFile.append(data, bytesReadOneLoop, nextDp.getDirectory())) {
                                    if (DEBUG) {
                                        Log.d(TAG, "Nie można dodać do pliku " + downloadFile.getFileName());
                                    }
                                    ++retries;
                                    downloadFile.closeOutputStream();
                                    break;
                                }

                                // Package progress grows by each chunk on top of the bytes counted
                                // in the first pass. Example: 15 000 000 plus a 102 400 byte chunk
                                // gives 15 102 400.
                                nextDp.setCurrentSize(nextDp.getCurrentSize() + bytesReadOneLoop);
                                publishProgress(nextDp);


                                // Compares the file's own current size with its full size after
                                // the append.
                                if (downloadFile.getCurrentSize() == downloadFile.getFullSize()) {
                                    downloadFile.closeOutputStream();
                                    downloadFile.setStatus(6);

                                    if (DEBUG) {
                                        Log.d(TAG, "Download finish ");
                                    }
                                    if (!downloadFile.isPostProcessed()) {
                                        downloadFile.postProcess(nextDp.getDirectory());
                                    }
                                    IplaProcess.getInstance().getDownloadManager().save();
                                    fileDownloaded = true;
                                    break;
                                } else if (downloadFile.getCurrentSize() > downloadFile.getFullSize()) {

                                    if (DEBUG) {
                                        Log.d(TAG, "Plik jest za duży!");
                                    }
                                    // The file has more bytes than the server reported. It is
                                    // wiped, its full size set to 0 and its status to 5, and
                                    // fileDownloaded is set so the loop moves to the next file
                                    // instead of retrying.
                                    downloadFile.closeOutputStream();
                                    ++retries;
                                    downloadFile.setStatus(5);
                                    downloadFile.resetFile(nextDp.getDirectory());
                                    downloadFile.deleteFile(nextDp.getDirectory());
                                    downloadFile.setFullSize(0);

                                    updatePackageStatus(nextDp, false);
                                    fileDownloaded = true;
                                    break;

                                }


                            }
                        } catch (Exception ex) {
                            if (DEBUG) {
                                Log.e(TAG, "błąd w pętli pobierania: ", ex);
                            }
                        } finally {
                            if (DEBUG) {
                                Log.d(TAG, "finalyy -> closeOutputStream");
                            }
                            // Runs on every way out of the read stage, including the returns after
                            // stop checks.
                            downloadFile.closeOutputStream();
                        }


                    } catch (Exception ex) {
                        // Connection and redirect failures end up here. They are logged without
                        // counting a retry, so the next iteration reconnects after its 500 ms
                        // pause.
                        if (DEBUG) {
                            Log.e(TAG, "główny błąd: ", ex);
                        }
                    }
                }


            }

        }

        if (DEBUG) {
            Log.d(TAG, "Aktualna wielkość paczki: " + nextDp.getCurrentSize() + " całkowita wielkość paczki: " + fullSize);
        }

        // The outcome is decided on the package total, not on per-file results. retries holds the
        // count from the last file handled, because it is reset for each file and Obteria files
        // set it to 0. Example: if the last HTTP file failed five times and the total falls short,
        // the package ends in error (4) unless it is stopped (2).
        if (nextDp.getCurrentSize() == fullSize) {
            nextDp.setStatus(6);
            updatePackageStatus(nextDp, false);
            IplaProcess.getInstance().getDownloadManager().save();
            IplaProcess.getInstance().getDownloadManager().setRunningPackage(null);
            IplaProcess.getInstance().getDownloadManager().startNextDownload();
        } else if (retries >= MAX_DOWNLOAD_RETRIES) {
            // 2 = stopped
            if (nextDp.getStatus() != 2) {
                nextDp.setStatus(4);
            }
            updatePackageStatus(nextDp, false);
            IplaProcess.getInstance().getDownloadManager().save();
            IplaProcess.getInstance().getDownloadManager().setRunningPackage(null);
            IplaProcess.getInstance().getDownloadManager().startNextDownload();
        } else {
            // Short of the total without exhausting retries, the status is left as it is. The
            // package is still reported and saved, the slot is freed and the next package starts.
            updatePackageStatus(nextDp, false);
            IplaProcess.getInstance().getDownloadManager().save();
            IplaProcess.getInstance().getDownloadManager().setRunningPackage(null);
            IplaProcess.getInstance().getDownloadManager().startNextDownload();
        }

    }


    /**
     * fromObteria=false allows an error (4) to become offline (7). Notification and the manager
     * callback each have their own try, so one failing does not skip the other.
     */
    private void updatePackageStatus(DownloadPackage nextDp, boolean fromObteria) {


        // an error without any successful HTTP traffic is reported as device offline (7)
        if (nextDp.getStatus() == 4 && !fromObteria && HttpStats.getLastSuccessTime() == 0) {
            nextDp.setStatus(7);
        }

        // Only a finished package (6) triggers the notification, checked after the possible remap
        // above.
        try {
            if (nextDp.getStatus() == 6) {
                DownloadNotifier.getInstance().notifyDownloadFinished(nextDp.getMediaId());
            }
        } catch (Exception ex) {
            if (DEBUG) {
                Log.e(TAG, "nie udało się updateować statusu notyfikacji", ex);
            }
        }
        try {
            // The manager is told about every status change, including a remapped one.
            IplaProcess.getInstance().getDownloadManager().onPackageStatusChanged(nextDp);
        } catch (Exception ex) {
            if (DEBUG)
                Log.e(TAG, "błąd podczas próby poinformowania downloader'a o zmianie statusu", ex);
        }
    }


    /**
     * Checked between every stage and inside the read loop. Order matters: removal (3) and stop
     * (2) come first, then a cleared running slot, then directory, network and app state. Those
     * last three put the package into waiting (1) and free the slot. fromObteria=true skips the
     * error-to-offline remap in updatePackageStatus.
     */
    private boolean shouldStopDownload(DownloadPackage nextDp) {
        boolean exitCheck = false;
        /**
         * ExitCheck
         */
        if (nextDp.getStatus() == 3) {
            if (DEBUG) {
                Log.d(TAG, "exitCheck STATUS_REMOVE");
            }
            // Removal is reported and stops the transfer without saving or touching the running
            // slot.
            updatePackageStatus(nextDp, true);
            exitCheck = true;

        } else if (nextDp.getStatus() == 2) {
            if (DEBUG) {
                Log.d(TAG, "exitCheck STATUS_STOPPED");
            }

            // A stopped package gives up the slot only if it still holds it, so a package claimed
            // by another thread stays running.
            if (IplaProcess.getInstance().getDownloadManager().getRunningPackage() == nextDp) {
                IplaProcess.getInstance().getDownloadManager().setRunningPackage(null);
            }

            IplaProcess.getInstance().getDownloadManager().save();
            updatePackageStatus(nextDp, true);
            exitCheck = true;

        } else if (IplaProcess.getInstance().getDownloadManager().getRunningPackage() == null) {
            if (DEBUG) {
                Log.d(TAG, "exitCheck running == null");
            }
            // The slot was already cleared elsewhere. State is saved and the package's current
            // status reported.
            IplaProcess.getInstance().getDownloadManager().save();
            updatePackageStatus(nextDp, true);
            exitCheck = true;

        } else if (!IplaProcess.getInstance().getDownloadManager().isDownloadingDirReady()) {
            if (DEBUG) {
                Log.d(TAG, "exitCheck isDownloadingDirReady");
            }
            nextDp.setStatus(1); //musze oczekiwać
            if (IplaProcess.getInstance().getDownloadManager().getRunningPackage() == nextDp) {
                IplaProcess.getInstance().getDownloadManager().setRunningPackage(null);
            }
            // Directory not ready: the package waits, frees the slot if it holds it, and a
            // directory recheck is scheduled. This branch doesn't save.
            IplaProcess.getInstance().getDownloadManager().scheduleDirCheck();
            updatePackageStatus(nextDp, true);
            exitCheck = true;

        } else if (!IplaProcess.getInstance().getDownloadManager().isNetworkConnectionReady()) {
            //tymczasowo uznajemy że nie ma połączenia z internetem
            if (DEBUG) {
                Log.d(TAG, "exitCheck isNetworkConnectionReady");
            }
            nextDp.setStatus(1);
            if (IplaProcess.getInstance().getDownloadManager().getRunningPackage() == nextDp) {
                IplaProcess.getInstance().getDownloadManager().setRunningPackage(null);
            }
            IplaProcess.getInstance().getDownloadManager().save();
            updatePackageStatus(nextDp, true);
            exitCheck = true;
        } else if (!IplaProcess.getInstance().getDownloadManager().isApplicationInProperState()) {
            if (DEBUG) {
                Log.d(TAG, "exitCheck isApplicationInProperState");
            }
            nextDp.setStatus(1);
            // Here the status is reported before the slot is freed and the state saved, and a 500
            // ms pause follows.
            updatePackageStatus(nextDp, true);
            if (IplaProcess.getInstance().getDownloadManager().getRunningPackage() == nextDp) {
                IplaProcess.getInstance().getDownloadManager().setRunningPackage(null);
            }
            IplaProcess.getInstance().getDownloadManager().save();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }

            exitCheck = true;
        }

        return exitCheck;
    }


    private void publishProgress(DownloadPackage nextDp) {
        try {
            // A truncated percentage of the package. Example: 15 MB of 30 MB gives 50. A full size
            // of 0 gives a double NaN or infinity, which casts to 0 or Integer.MAX_VALUE, and that
            // value is passed on.
            int progress = (int) ((double) nextDp.getCurrentSize() / (double) nextDp.getFullSize() * 100);
            if (progress > -1) {
                IplaProcess.getInstance().getDownloadManager().updateProgress(nextDp, progress);
            }
        } catch (Exception ex) {

        }
    }


    private void configureConnection(HttpURLConnection urlConnection, long startByte, long timeStamp) throws ProtocolException {
        // Sets timeouts, GET, input only, followed redirects and the shared user agent.
        urlConnection.setConnectTimeout(TIMEOUT_MS);
        urlConnection.setReadTimeout(TIMEOUT_MS);
        urlConnection.setRequestMethod("GET");
        urlConnection.setDoOutput(false);
        urlConnection.setDoInput(true);
        urlConnection.setInstanceFollowRedirects(true);

        urlConnection.setRequestProperty("User-Agent", HttpUtils.getUserAgent());


        // Range is sent only when resuming. A file with nothing on disk starts with a plain GET,
        // which the server answers with 200.
        if (startByte > 0) {
            urlConnection.setRequestProperty("Range", "bytes=" + Long.toString(startByte) + "-");
        }
    }

    private String resolveRedirect(String url) throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
        urlConnection.setConnectTimeout(TIMEOUT_MS);

        // HEAD fetches only headers. Only 307 and 302 are replaced by their Location value; any
        // other code, 301 included, leaves the URL as given.
        urlConnection.setRequestMethod("HEAD");
        urlConnection.connect();

        if (urlConnection.getResponseCode() == HTTP_TEMPORARY_REDIRECT || urlConnection.getResponseCode() == HTTP_FOUND) {
            url = urlConnection.getHeaderField("Location");
            urlConnection.disconnect();
        } else {
            urlConnection.disconnect();
        }

        return url;
    }


    /**
     * Static, so it needs no service instance. It uses the Apache client from HttpClientFactory
     * with a 10 s connect and 11 s socket timeout. It returns the first positive Content-Length
     * within MAX_RETRIES attempts. A missing header, an unparsable or non-positive value, or a
     * request exception moves on to the next attempt.
     */
    public static int getContentSize(String url) {
        int size;

        try {
            DefaultHttpClient client = HttpClientFactory.createClient();
            HttpHead httpHead = new HttpHead(url);
            HttpParams httpParams = client.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 10 * 1000);
            HttpConnectionParams.setSoTimeout(httpParams, (10 * 1000) + 1 * 1000);
            httpParams.setParameter("http.useragent", HttpUtils.getUserAgent());

            client.setParams(httpParams);

            int maxRetries = MAX_RETRIES;

            for (int i = 0; i < maxRetries; ++i) {
                try {
                    HttpResponse httpResponse = client.execute(httpHead);
                    // Lengths above Integer.MAX_VALUE fail to parse and count as a failed attempt.
                    size = Integer.parseInt(httpResponse.getFirstHeader("Content-Length").getValue());

                    if (size > 0) {
                        return size;
                    }

                } catch (Exception ex) {
                    if (DEBUG) {
                        Log.e(TAG, "Error in getContentSize", ex);
                    }
                }
            }

            // Returns -2 after all attempts, and -1 below when building the client fails. Callers
            // treat any negative value as failure.
            return -1 - 1;
        } catch (Exception ex) {
            if (DEBUG) {
                Log.e(TAG, "Error in getContentSize", ex);
            }
            return -1;
        }
    }


    /**
     * Carries one start request. onStartCommand sets the intent and start id before calling start.
     */
    private final class CommandThread extends Thread {
        int startId;
        Intent intent;

        @Override
        public void run() {
            // onServiceTaskStarted and onServiceTaskFinished wrap the action. Exceptions from the
            // action are caught and logged, so the finish call is still reached.
            IplaProcess.getInstance().getDownloadManager().onServiceTaskStarted();

            try {

                // A null intent, as after a sticky restart, or a missing action skips dispatch but
                // not the tail below.
                boolean shouldStop = intent == null || intent.getAction() == null;


                if (!shouldStop) {


                    if (intent.getAction().equals(ACTION_START_DOWNLOADS)) {
                        startDownloads();
                    } else if (intent.getAction().equals(ACTION_KEEP_RUNNING)) {
                        waitForDownloadDir();
                    } else if (intent.getAction().equals(ACTION_TO_MAKE_SAVE)) {
                        restartDownloads();
                    } else if (intent.getAction().equals(ACTION_XOR_FINISHED)) {
                        clearFinishedPackages();
                    } else if (intent.getAction().equals(ACTION_ACQUIRE_OBTERIA_LICENSE)) {
                        String id = intent.getStringExtra(EXTRA_BUNDLE_MEDIA_ID);
                        DownloadPackage dp = IplaProcess.getInstance().getDownloadManager().getPackage(id);
                        // Looks up the package by media id and requests its license through the
                        // controller stored on the service.
                        acquireObteriaLicense(DownloaderService.this, dp, playerState);
                    }

                }
            } catch (Exception ex) {
                if (DEBUG) {
                    Log.e(TAG, "nastąpił błąd: ", ex);
                }
            }
            IplaProcess.getInstance().getDownloadManager().onServiceTaskFinished();

            try {
                // The 30 s pause keeps the service alive after the action before
                // stopSelf(startId). stopSelf with an id stops the service only if no later start
                // request has arrived.
                Thread.sleep(30 * 1000);
            } catch (InterruptedException e) {
            }
            stopSelf(startId);

            try {
                Thread.sleep(800);
            } catch (InterruptedException e) {
            }


            // The process is ended only when nothing is pending, no command task is active, and at
            // least one of application state, directory or network is not ready.
            boolean hasRemainingDownloads = IplaProcess.getInstance().getDownloadManager().hasPendingDownloads();
            if (!hasRemainingDownloads && IplaProcess.getInstance().getDownloadManager().activeTaskCount == 0) {
                if (!IplaProcess.getInstance().getDownloadManager().isApplicationInProperState() || !IplaProcess.getInstance().getDownloadManager().isDownloadingDirReady() || !IplaProcess.getInstance().getDownloadManager().isNetworkConnectionReady()) {


                    if (DEBUG) {
                        Log.d(TAG, "System EXIT(0)" + IplaProcess.getInstance().getDownloadManager().activeTaskCount);
                    }
                    System.exit(0);

                }
            }


        }
    }

    /**
     * Uses obteriaController, which is only assigned in the Obteria branch of startDownloads.
     */
    public void acquireObteriaLicense(Context context, DownloadPackage dp, PlayerContext playerState) {
        // Delegates straight to the controller's internal license acquisition with the given
        // context, package and player context.
        obteriaController.acquireLicenseInternal(context, dp, playerState);
    }


}
