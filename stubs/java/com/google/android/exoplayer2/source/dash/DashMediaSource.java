/* Stand-in for ExoPlayer 2.x (the forked API this app calls; not served at that version). Only the members the app calls. */
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;
import android.os.Handler;

import java.io.IOException;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;

/** Loads and parses the MPD; the timeline is the manifest's duration (live when dynamic). */
public final class DashMediaSource implements MediaSource {
    private final Uri manifestUri;
    private final DataSource.Factory manifestDataSourceFactory;
    private final String userAgent;

    /** Forked API: the last argument is the user agent passed to the manifest parser. */
    public DashMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory, DashChunkSource.Factory chunkSourceFactory,
                           Handler eventHandler, Object eventListener, String userAgent) {
        this.manifestUri = manifestUri;
        this.manifestDataSourceFactory = manifestDataSourceFactory;
        this.userAgent = userAgent;
    }

    @Override
    public void prepareSource(ExoPlayer player, boolean isTopLevelSource, SourceInfoRefreshListener listener) throws IOException {
        DataSourceInputStream in = new DataSourceInputStream(manifestDataSourceFactory.createDataSource(), new DataSpec(manifestUri));
        DashManifest manifest;
        try {
            manifest = new DashManifestParser(null, userAgent).parse(manifestUri, in);
        } finally {
            in.close();
        }
        listener.onSourceInfoRefreshed(this, new Timeline(manifest.dynamic ? C.TIME_UNSET : manifest.durationMs, manifest.dynamic), manifest);
    }

    @Override
    public void releaseSource() {
    }
}
