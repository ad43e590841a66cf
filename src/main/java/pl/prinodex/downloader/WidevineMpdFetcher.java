package pl.prinodex.downloader;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.google.android.exoplayer2.source.dash.manifest.b_2;
import com.google.android.exoplayer2.source.dash.manifest.c_2;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.h_2;
import com.google.android.exoplayer2.upstream.m;
import com.google.android.exoplayer2.upstream.o;
import com.google.android.exoplayer2.upstream.q;
import com.google.android.exoplayer2.upstream.w;
import com.google.android.exoplayer2.util.F;

import java.io.IOException;

/**
 * Loads and parses the MPD at mpdUrl on a Loader and reports the result to an MpdListener.
 */
public class WidevineMpdFetcher
{

    private static final int MAX_RETRY_COUNT = 3;

    /**
     * An interface for listeners that are notified of loading events.
     */
    interface MpdListener {

        /**
         * Invoked when the manifest has been loaded.
         *
         * @param manifest The loaded manifest.
         */
        void onManifestLoaded(b_2 manifest);

        /**
         * Invoked when an error occurs during loading.
         *
         * @param e The error.
         */
        void onManifestError(IOException e);

    }

    private final c_2 parser;

    private Loader loader;

    private final Context context;
    private final h_2.a_2 dataSourceFactory;
    private final h_2 dataSource;

    /**
     * Static, so one instance is shared by every fetcher and passed to both o and q.
     */
    private static final m sharedTransferListener = new m();

    private final String mpdUrl;
    private final MpdListener listener;

    private boolean cancelPending = false;

    private final class LoaderCallback implements Loader.a_2<w<b_2>> {

        @Override
        public void a(w<b_2> loadable, long elapsedRealtimeMs, long loadDurationMs) {
            if (WidevineMpdFetcher.this.listener != null) {
                WidevineMpdFetcher.this.listener.onManifestLoaded(loadable.e());
            }
        }

        @Override
        public void a(w<b_2> loadable, long elapsedRealtimeMs, long loadDurationMs,
                                   boolean released) {
            // Runs after startLoading set cancelPending and called loader.b(). It clears the flag
            // first and then starts the replacement load exactly once.
            if(cancelPending) {
                cancelPending = false;
                startLoading();
            }

        }

        @Override
        public int a(w<b_2> loadable, long elapsedRealtimeMs, long loadDurationMs,
                               IOException error) {
            // Every error goes to the listener, and 0 is returned for all of them.
            if (WidevineMpdFetcher.this.listener != null) {
                WidevineMpdFetcher.this.listener.onManifestError(error);
            }
            return 0;
        }

    }


    public WidevineMpdFetcher(Context context, final String contentId, String mpdUrl, MpdListener listener) {
        this.context = context;
        this.dataSourceFactory = new o(context, sharedTransferListener, new q(contentId, sharedTransferListener));
        this.dataSource = dataSourceFactory.b();
        this.parser = new c_2(null, F.a(context));
        this.mpdUrl = mpdUrl;
        this.listener = listener;

        this.loader = new Loader("Loader:DashMediaSource");
    }

    public void startLoading() {
        // If loader.c() is true, the load is not started directly. cancelPending is set and
        // loader.b() called, and the callback above starts the new load.
        if(loader == null || !loader.c()) {
            w<b_2> loadable =
                    new w<b_2>(dataSource, Uri.parse(mpdUrl), 4, parser);

            LoaderCallback loaderCallback = new LoaderCallback();
            if(loader != null) {
                try {
                    // Looper.prepare throws if the thread already has a Looper, so it runs only on
                    // threads that have none.
                    if(Looper.myLooper() == null) {
                        Looper.prepare();
                    }

                    loader.a(loadable, loaderCallback, MAX_RETRY_COUNT);
                }
                catch(Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        else {
            cancelPending = true;
            loader.b();
        }
    }
}
