/*
 * Receives download manager callbacks and posts each one as a small runnable onto the main looper,
 * where it updates the downloads fragment only while that fragment is still attached. onFailed,
 * onStarted and onResult end in onPackageUpdated with true as the flag, onCancelled adds the
 * package, onFinished removes it, onEvent reloads everything, and progress passes through a rate
 * limiter. The fragment reference and isFragmentAdded are package-private so the runnables can
 * reach them.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment;

import android.os.Handler;
import android.os.Looper;

import pl.prinodex.downloader.CPDownloadListener;
import pl.prinodex.downloader.DownloaderPackage;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Utils.RateLimiter;

public class DownloadsListener implements CPDownloadListener {
    private static final String TAG = "DownloaderListener";
    DownloadsFragment fragment;

    /**
     * Verbose log lines are written only when this is true; it starts false.
     */
    private boolean loggingEnabled = false;
    private RateLimiter throttle;

    public DownloadsListener(DownloadsFragment fragment) {
        // Shared by all progress events of this listener; only events it admits reach the
        // fragment.
        this.throttle = new RateLimiter(3000);

        this.fragment = fragment;
    }

    @Override
    public void onFailed(final DownloaderPackage item) {
        if (loggingEnabled) {
            DebugLog.verbose(TAG, "onDownloaderPackageStartDownloading");
        }

        // A Handler on the main looper is created for each event, so the fragment is touched only
        // on the UI thread.
        new Handler(Looper.getMainLooper()).post(new StartDownloadingRunnable(this, item));
    }

    @Override
    public void onCancelled(final DownloaderPackage item) {
        if (loggingEnabled) {
            DebugLog.verbose(TAG, "onDownloaderPackagePackageAdded");
        }

        new Handler(Looper.getMainLooper()).post(new AddedRunnable(this, item));
    }

    @Override
    public void onStarted(final DownloaderPackage item) {
        if (loggingEnabled) {
            DebugLog.verbose(TAG, "onDownloaderPackageStateChanged");
        }

        new Handler(Looper.getMainLooper()).post(new StateChangedRunnable(this, item));
    }

    @Override
    public void onFinished(final DownloaderPackage item) {
        if (loggingEnabled) {
            DebugLog.verbose(TAG, "onDownloaderPackagePackageDeleted");
        }

        new Handler(Looper.getMainLooper()).post(new DeletedRunnable(this, item));
    }

    @Override
    public void onProgress(final DownloaderPackage item, final int progress) {
        // Progress events rejected by tryAcquire are dropped rather than queued, so the fragment
        // sees only the admitted values.
        if (throttle.tryAcquire()) {
            new Handler(Looper.getMainLooper()).post(new ProgressRunnable(this, item, progress));
        }
    }

    @Override
    public void onResult(final Object item) {
        if (loggingEnabled) {
            DebugLog.verbose(TAG, "onDownloaderNoDiskSpace");
        }

        // item is an arbitrary Object here; NoDiskSpaceRunnable acts only when it is a
        // DownloaderPackage.
        new Handler(Looper.getMainLooper()).post(new NoDiskSpaceRunnable(this, item));
    }

    @Override
    public void onEvent(String eventId, Object object) {
        if (loggingEnabled) {
            DebugLog.verbose(TAG, "onDownloaderPackageCanNotStart");
        }

        // eventId and object are not passed on; every event triggers the same full reload.
        new Handler(Looper.getMainLooper()).post(new CannotStartRunnable(this));
    }

    /**
     * False both when no fragment was given and once it is detached, so callbacks arriving after
     * that do nothing.
     */
    final boolean isFragmentAdded() {
        return fragment != null && fragment.isAdded();
    }
}
