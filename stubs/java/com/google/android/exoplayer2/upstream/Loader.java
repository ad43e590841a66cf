/* Stand-in for ExoPlayer 2.x (the forked API this app calls; not served at that version). Only the members the app calls. */
package com.google.android.exoplayer2.upstream;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;

/** Runs one Loadable at a time on a worker thread; its outcome goes to the callback on the caller's looper. */
public final class Loader {
    public static final int RETRY = 0;
    public static final int RETRY_RESET_ERROR_COUNT = 1;
    public static final int DONT_RETRY = 2;
    public static final int DONT_RETRY_FATAL = 3;

    public interface Loadable {
        void cancelLoad();

        void load() throws IOException, InterruptedException;
    }

    public interface Callback<T extends Loadable> {
        void onLoadCompleted(T loadable, long elapsedRealtimeMs, long loadDurationMs);

        void onLoadCanceled(T loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released);

        int onLoadError(T loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error);
    }

    private final String threadName;
    private volatile Loadable current;
    private volatile boolean canceled;

    public Loader(String threadName) {
        this.threadName = threadName;
    }

    public boolean isLoading() {
        return current != null;
    }

    public void cancelLoading() {
        Loadable loadable = current;
        if (loadable != null) {
            canceled = true;
            loadable.cancelLoad();
        }
    }

    /**
     * A caller without a looper gets its callbacks on the main looper here, while ExoPlayer
     * requires a looper on the calling thread.
     */
    public <T extends Loadable> long startLoading(final T loadable, final Callback<T> callback, final int defaultMinRetryCount) {
        Looper looper = Looper.myLooper();
        final Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        final long start = SystemClock.elapsedRealtime();
        current = loadable;
        canceled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int errorCount = 0;
                while (true) {
                    IOException error = null;
                    try {
                        loadable.load();
                    } catch (IOException e) {
                        error = e;
                    } catch (InterruptedException e) {
                        canceled = true;
                    } catch (RuntimeException e) {
                        error = new IOException(e);
                    }
                    final long now = SystemClock.elapsedRealtime();
                    if (canceled) {
                        post(handler, new Runnable() {
                            @Override
                            public void run() {
                                callback.onLoadCanceled(loadable, now, now - start, false);
                            }
                        });
                        return;
                    }
                    if (error == null) {
                        post(handler, new Runnable() {
                            @Override
                            public void run() {
                                callback.onLoadCompleted(loadable, now, now - start);
                            }
                        });
                        return;
                    }
                    errorCount++;
                    final IOException reported = error;
                    final int[] action = {DONT_RETRY};
                    final Object lock = new Object();
                    synchronized (lock) {
                        post(handler, new Runnable() {
                            @Override
                            public void run() {
                                int a = callback.onLoadError(loadable, now, now - start, reported);
                                synchronized (lock) {
                                    action[0] = a;
                                    lock.notifyAll();
                                }
                            }
                        });
                        try {
                            // If onLoadError gives no answer within 10 s, DONT_RETRY stands;
                            // ExoPlayer takes the callback's answer synchronously.
                            lock.wait(10000);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    if (action[0] == RETRY_RESET_ERROR_COUNT) errorCount = 1;
                    // Past defaultMinRetryCount errors this gives up with no further callback, and
                    // DONT_RETRY_FATAL is handled like DONT_RETRY; ExoPlayer keeps retrying and
                    // reports the error past that count through maybeThrowError.
                    if ((action[0] != RETRY && action[0] != RETRY_RESET_ERROR_COUNT) || errorCount > defaultMinRetryCount) {
                        current = null;
                        return;
                    }
                    try {
                        Thread.sleep(Math.min((errorCount - 1) * 1000L, 5000L));
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, threadName).start();
        return start;
    }

    private void post(Handler handler, final Runnable runnable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                current = null;
                runnable.run();
            }
        });
    }
}
