/*
 * Prepares a temporary DRM movie file, starts its download on a private looper thread, and reports
 * when the first bytes are on disk. The constructor starts that thread and waits until its handler
 * exists. prepareDownload builds a DownloadPackage, clears any earlier temporary file, reserves
 * space, saves the movie ID and quality to SharedPrefs and posts a start message. startDownloader
 * then creates an ObteriaDownloadController and polls the file length until it is non-zero or
 * about seven seconds pass. Callers poll isReady and isTimedOut, read getFileUrl, and use
 * stopDownload and pauseDownload, which go through the same controller.
 */
package pl.quadetec.ipla.Player.ObteriaPlayer;

import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import pl.quadetec.ipla.Common.AppConfig;
import pl.quadetec.ipla.Common.Handlers.MessageCallback;
import pl.quadetec.ipla.Common.Handlers.MessageHandler;
import pl.quadetec.ipla.Downloader.DownloadPackage;
import pl.quadetec.ipla.Downloader.DownloadTask;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.Player.Model.ObteriaLicense;
import pl.quadetec.ipla.Player.PlaybackManager;
import pl.quadetec.ipla.Player.PlayerState;
import pl.quadetec.ipla.Utils.MemoryWatchdog;
import pl.quadetec.ipla.Utils.CrashReporter;
import pl.quadetec.ipla.Utils.Preferences.SharedPrefs;

public class ObteriaProgressiveDownload {

    private static final String TAG = "ObteriaProgressiveDWNLD";

    private static final String MOVIE_ID_PREF_KEY = "SAVED_MOVIE_ID";
    private static final String MOVIE_QUALITY_PREF_KEY = "SAVED_MOVIE_QUALITY";
    /**
     * Name of the temporary directory under the app files dir, also the suffix of fileUrl and the
     * package name that stopDownload checks for.
     */
    public static final String TMP_MOVIE_DIR = "TMP_DRM_MOVIE";

    /**
     * The start message carries an Object[] of package and task in obj, while stop and pause carry
     * the DownloadPackage itself.
     */
    private static final int MSG_START_DOWNLOAD = 1;
    private static final int MSG_STOP_DOWNLOAD = 2;
    private static final int MSG_PAUSE_DOWNLOAD = 3;

    private static final boolean DEBUG = AppConfig.DEBUG;

    protected MessageHandler handler;
    protected Thread thread;
    private DownloadPackage downloadPackage;

    /**
     * Written on the loop thread and read by callers, hence volatile; ready becomes true on
     * success and on timeout alike.
     */
    private volatile boolean ready = false;
    private volatile boolean timedOut = false;
    private String fileUrl = null;

    protected MessageCallback messageCallback = new MessageCallback() {
        @Override
        public void onHandleMessage(Message msg) {
            if (DEBUG) Log.d(TAG, "onHandleMessage :: " + msg.what);
            Object[] args = null;
            // args stays null for a non-array obj, so a start message must carry the two-element
            // array.
            if (msg.obj instanceof Object[]) args = (Object[]) msg.obj;
            switch (msg.what) {
                case MSG_START_DOWNLOAD:
                    startDownloader((DownloadPackage) args[0], (DownloadTask) args[1]);
                    break;
                case MSG_STOP_DOWNLOAD:
                    handleStop((DownloadPackage) msg.obj);
                    break;
                case MSG_PAUSE_DOWNLOAD:
                    handlePause((DownloadPackage) msg.obj);
                    break;
            }
        }
    };

    public ObteriaProgressiveDownload() {
        // The handler is created on the loop thread; startLoopThread waits until that thread has
        // run Looper.prepare() and assigned it.
        startLoopThread();
    }

    public DownloadPackage getDownloadPackage() {
        return downloadPackage;
    }

    public void setDownloadPackage(DownloadPackage downloadPackage) {
        this.downloadPackage = downloadPackage;
    }

    /* Czy plik zostal zapisany w tmp_dir i czy mozemy isc dalej */
    public boolean isReady() {
        return ready;
    }
    /* Czy przekroczylismy timeout */
    public boolean isTimedOut() {
        return timedOut;
    }
    /* Adres pliku tymczasowego */
    public String getFileUrl() {
        return fileUrl;
    }

    /**
     * Czas pobranej czesci filmu w milisekundach
     */
    public long getDownloadedMillis() {
        long result = 0;
        if (getDownloadPackage() != null) {
            File file = new File(getDownloadPackage().getFilePath());
            if (file.exists()) {
                result = file.length();
            }

            // Estimates downloaded time from file size, assuming bytes spread evenly over the
            // duration. For example, 25,000,000 bytes of 100,000,000 with a duration of 600 gives
            // 25,000,000 × 600,000 / 100,000,000 = 150,000 ms. A missing file gives 0.
            result = Math.round((float) (result * (getDownloadPackage().getDuration() * 1000)) / getDownloadPackage().getTotalSize());
        }
        return result;
    }

    public String getTempDirectory() {
        String returnDir;

        // Uses external app storage when it is mounted and available, and the internal files dir
        // otherwise; the result always ends with "/TMP_DRM_MOVIE/".
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            File tmp2 = IplaProcess.getContext().getExternalFilesDir(null);
            returnDir = (tmp2 == null) ? IplaProcess.getContext().getFilesDir()
                    .getAbsolutePath() : tmp2.getAbsolutePath();
        } else {
            returnDir = IplaProcess.getContext().getFilesDir().getAbsolutePath();
        }

        return returnDir + "/" + TMP_MOVIE_DIR + "/";
    }

    public boolean prepareDownload(
            ObteriaLicense licenseRequest,
            int transferProfileId) throws IOException {

        boolean status = false;
        String mPackageDir = getTempDirectory();

        if (DEBUG && mPackageDir != null) {
            Log.d(TAG, "mPackageDir: " + mPackageDir);
        }

        try {
            // Only an exception thrown here stops preparation with false.
            new File(mPackageDir).mkdirs();

        } catch (Exception e) {
            return status;
        }

        if (DEBUG) Log.d(TAG, "nowy package");
        downloadPackage = new DownloadPackage(licenseRequest);

        if (DEBUG) Log.d(TAG, "Zaczynamy");

        /* sprawdzenie czy podany plik już istnieje */
        if (!checkSavedMovie(
                downloadPackage.getMovieId(),
                downloadPackage.getQuality())) {

            if (DEBUG) Log.d(TAG, "Nie ma pliku jedziemy z koksem");

            // Space is reserved for the first task's total size before anything is saved or
            // started.
            if (downloadPackage.getDownloadTasks().firstElement() != null) {

                /* rezerwacja miejsca */
                if (reserveSpace((DownloadTask) downloadPackage.getDownloadTasks().firstElement())) {

                    if (DEBUG) Log.d(TAG, "jest miejsce na dysku jedziemy z koksem");

                    fileUrl = "file://" + downloadPackage.getDirectory() + TMP_MOVIE_DIR;
                    // Movie info is saved before the start message is posted, so the next
                    // prepareDownload can compare against it in checkSavedMovie.
                    saveMovieInfo(
                            downloadPackage.getMovieId(),
                            downloadPackage.getQuality());
                    // The start is queued on the loop thread, so this method returns true before
                    // polling begins, and callers wait on isReady.
                    handler.sendMessage(handler.obtainMessage(
                            MSG_START_DOWNLOAD,
                            new Object[] { downloadPackage, downloadPackage.getDownloadTasks().firstElement() }
                    ));
                    status = true;

                } else {
                    if (DEBUG) Log.e(TAG, "nie ma miejsca na dysku jedziemy z koksem");
                    // The exception message is the first task's total size, the amount that could
                    // not be reserved.
                    throw new IOException(String.valueOf(((DownloadTask) downloadPackage.getDownloadTasks().
                            firstElement()).getTotalSize()));
                }

            } else {
                status = false;

            }
        } else {
            if (DEBUG) Log.d(TAG, "plik jest");
            fileUrl = "file://" + downloadPackage.getDirectory() + TMP_MOVIE_DIR;
            status = false;
        }

        return status;
    }

    protected void startDownloader(DownloadPackage mDownloaderPackage, DownloadTask mDownloader) {
        if (DEBUG) Log.d(TAG, "Start downloadu jedziemy z koksem");
        boolean abort = false;

        // count starts at -1 and the loop runs while it is below 70, so there are up to 71 sleeps
        // of 100 ms, roughly 7.1 s, before timing out. A sleep that throws leaves count unchanged.
        int count = -1;
        // The controller is created here on the loop thread and reused by handlePause and
        // handleStop.
        controller = new ObteriaDownloadController(null);
        controller.init(MainActivity.getInstance(), mDownloaderPackage,
                PlaybackManager.getInstance().downloadListener);

        while (!abort && count < 70) {
            if (DEBUG)
                Log.d(TAG,
                        "W pętli while downloadera obteria");
            try {
                Thread.sleep(100);
                count ++;

                mDownloader.updateFileLength(mDownloaderPackage.getDirectory());
                // Ready as soon as any byte is on disk.
                if (mDownloader.getFileLength() > 0) {
                    abort = true;
                    abort = true;
                    ready = true;
                }
                if (DEBUG)
                    Log.d(TAG, "file.length() = " + mDownloader.getFileLength());
            } catch (Exception ex) {
                if (DEBUG)
                    Log.e(TAG,
                            "error: W pętli while downloadera obteria");
            }
        }
        // On timeout ready is also set, so ready means polling has ended, and isTimedOut tells the
        // two outcomes apart.
        if (!abort) {
            timedOut = true;
            ready = true;
        }
    }

    protected void stopDownload() {
        // Only a package named TMP_DRM_MOVIE is stopped through the controller; otherwise only the
        // shared PlayerState flag is set.
        if (downloadPackage != null && downloadPackage.getName().equals(TMP_MOVIE_DIR)) {
            handler.dispatchMessage(handler.obtainMessage(MSG_STOP_DOWNLOAD,
                    downloadPackage));
        } else {
            PlayerState.getInstance().downloadStopped = true;
        }
    }

    protected void pauseDownload() {
        if (downloadPackage != null) {
            handler.dispatchMessage(handler.obtainMessage(MSG_PAUSE_DOWNLOAD,
                    downloadPackage));
        }
    }

    public ObteriaDownloadController controller;

    private void handlePause(DownloadPackage mDownloaderPackage) {
        if (DEBUG)
            Log.d(TAG, "pauseProgresiveDownload");

        // Creates the controller when no start message has been handled yet.
        if (controller == null) {
            controller = new ObteriaDownloadController(null);
            controller.init(MainActivity.getInstance(), mDownloaderPackage, PlaybackManager.getInstance().downloadListener);
        }
        // Pausing is sent as a licence fetch for the media item's ID.
        controller.sendFetchLicense(mDownloaderPackage.getMediaItem().getId());
    }

    private void handleStop(DownloadPackage mDownloaderPackage) {
        if (DEBUG)
            Log.d(TAG, "stopProgresiveDownload");

        if (controller == null) {
            controller = new ObteriaDownloadController(null);
            controller.init(MainActivity.getInstance(), mDownloaderPackage, PlaybackManager.getInstance().downloadListener);
        }
        controller.sendStopDownload(mDownloaderPackage);
    }


    /**
     * Compares the requested movie and quality with those saved by saveMovieInfo; the ID match
     * ignores case and the quality match does not. When they match and the file exists, or when
     * they differ, the package files are deleted. Every path returns false, so prepareDownload
     * always goes on to reserve space and start the download.
     */
    private boolean checkSavedMovie(
            String movieId,
            String movieQuality) {
        String savedMovieId = SharedPrefs.getString(MOVIE_ID_PREF_KEY, null);
        String savedMovieQuality = SharedPrefs.getString(MOVIE_QUALITY_PREF_KEY, null);
        if (getDownloadPackage() != null) {
            /* spawdzenie czy zgadza sie film i jakosc */
            if (movieId.equalsIgnoreCase(savedMovieId) && movieQuality.equals(savedMovieQuality)) {
                /* kasowanie filmu */
                if (new File(getDownloadPackage().getFilePath()).exists()) {
                    getDownloadPackage().deleteFiles();
                    return false;

                } else
                    if (DEBUG) Log.i(TAG, "nie ma pliku zapisanego w SP");
            } else {
                if (DEBUG)
                    Log.i(TAG,
                            "nie zgadza się film bądz jakosc w SP w porownaniu ze stanem rzeczywistym");
                if (DEBUG)
                    Log.i(TAG,
                            "MovieID=" + movieId + " SaveMovieID="
                                    + savedMovieId + " MovieQuality="
                                    + movieQuality + " SavedMovieQuality="
                                    + savedMovieQuality);
                getDownloadPackage().deleteFiles();
            }
        } else {
            if (DEBUG)
                Log.i(TAG, "getDownloaderPAckage() == null");
        }

        return false;
    }

    /*
     * Zapisanie w prefsach informacji o filmie dla progressive download
     */
    private void saveMovieInfo(String movieId, String movieQuality) {
        SharedPrefs.putString(MOVIE_ID_PREF_KEY, movieId);
        SharedPrefs.putString(MOVIE_QUALITY_PREF_KEY,
                movieQuality);
    }

    private boolean reserveSpace(DownloadTask downloader) {
        try {
            // The second argument is passed as true. Any IOException from MemoryWatchdog becomes
            // false, which prepareDownload turns into its own IOException.
            MemoryWatchdog.getInstance().reserve(downloader.getTotalSize(), true);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Same as reserveSpace, but for a given byte count.
     */
    private boolean reserveBytes(long bytes) {
        try {
            MemoryWatchdog.getInstance().reserve(bytes, true);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A non-static inner class, so creating one needs an ObteriaProgressiveDownload instance.
     */
    public class ProgressiveDownloadException extends Exception {

        public ProgressiveDownloadException(String message) {
            super(message);
        }
    }

    private void startLoopThread() {
        // The latch lets the constructor block until the loop thread has assigned handler.
        final CountDownLatch started = new CountDownLatch(1);
        thread = new Thread(new Runnable() {
            public void run() {
                try {
                    // Looper.prepare runs before MessageHandler is created, and Looper.loop only
                    // after the latch is released, so the constructor sees a non-null handler
                    // unless this setup throws.
                    Looper.prepare();
                    handler = new MessageHandler(messageCallback);
                    started.countDown();
                    Looper.loop();
                } catch (Exception e) {
                    CrashReporter.logException("ObteriaProgressiveDownload run loop exception", e);
                } finally {
                    // Releases the constructor even if setup throws, in which case handler stays
                    // null; a second countDown on a zero latch has no effect.
                    started.countDown();
                }
            }
        });
        thread.setName(TAG);
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
        try {
            started.await();
        } catch (InterruptedException e) {
            // An interrupted wait restores the interrupt flag and returns, possibly before handler
            // is assigned.
            Thread.currentThread().interrupt();
        }
    }
}
