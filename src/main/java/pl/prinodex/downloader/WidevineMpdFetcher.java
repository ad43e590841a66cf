package pl.prinodex.downloader;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.google.android.exoplayer2.util.Util;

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
        void onManifestLoaded(DashManifest manifest);

        /**
         * Invoked when an error occurs during loading.
         *
         * @param e The error.
         */
        void onManifestError(IOException e);

    }

    private final DashManifestParser parser;

    private Loader loader;

    private final Context context;
    private final DataSource.Factory dataSourceFactory;
    private final DataSource dataSource;

    /**
     * Static, so one instance is shared by every fetcher and passed to both o and q.
     */
    private static final DefaultBandwidthMeter sharedTransferListener = new DefaultBandwidthMeter();

    private final String mpdUrl;
    private final MpdListener listener;

    private boolean cancelPending = false;

    private final class LoaderCallback implements Loader.Callback<ParsingLoadable<DashManifest>> {

        @Override
        public void onLoadCompleted(ParsingLoadable<DashManifest> loadable, long elapsedRealtimeMs, long loadDurationMs) {
            if (WidevineMpdFetcher.this.listener != null) {
                WidevineMpdFetcher.this.listener.onManifestLoaded(loadable.getResult());
            }
        }

        @Override
        public void onLoadCanceled(ParsingLoadable<DashManifest> loadable, long elapsedRealtimeMs, long loadDurationMs,
                                   boolean released) {
            // Runs after startLoading set cancelPending and called loader.cancelLoading(). It clears the flag
            // first and then starts the replacement load exactly once.
            if(cancelPending) {
                cancelPending = false;
                startLoading();
            }

        }

        @Override
        public int onLoadError(ParsingLoadable<DashManifest> loadable, long elapsedRealtimeMs, long loadDurationMs,
                               IOException error) {
            // Every error goes to the listener, and no retry is requested for any of them.
            if (WidevineMpdFetcher.this.listener != null) {
                WidevineMpdFetcher.this.listener.onManifestError(error);
            }
            return Loader.DONT_RETRY;
        }

    }


    public WidevineMpdFetcher(Context context, final String contentId, String mpdUrl, MpdListener listener) {
        this.context = context;
        this.dataSourceFactory = new DefaultDataSourceFactory(context, sharedTransferListener, new DefaultHttpDataSourceFactory(contentId, sharedTransferListener));
        this.dataSource = dataSourceFactory.createDataSource();
        this.parser = new DashManifestParser(null, Util.getUserAgent(context));
        this.mpdUrl = mpdUrl;
        this.listener = listener;

        this.loader = new Loader("Loader:DashMediaSource");
    }

    public void startLoading() {
        // If loader.isLoading() is true, the load is not started directly. cancelPending is set and
        // loader.cancelLoading() called, and the callback above starts the new load.
        if(loader == null || !loader.isLoading()) {
            ParsingLoadable<DashManifest> loadable =
                    new ParsingLoadable<DashManifest>(dataSource, Uri.parse(mpdUrl), 4, parser);

            LoaderCallback loaderCallback = new LoaderCallback();
            if(loader != null) {
                try {
                    // Looper.prepare throws if the thread already has a Looper, so it runs only on
                    // threads that have none.
                    if(Looper.myLooper() == null) {
                        Looper.prepare();
                    }

                    loader.startLoading(loadable, loaderCallback, MAX_RETRY_COUNT);
                }
                catch(Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        else {
            cancelPending = true;
            loader.cancelLoading();
        }
    }
}
