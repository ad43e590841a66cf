/* Stand-in for ExoPlayer 2.x (the forked API this app calls; not served at that version). Only the members the app calls. */
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;

import java.io.IOException;

/**
 * A source the player prepares: it reads what it must (manifest, file header) on the player's
 * worker thread and reports the timeline and manifest.
 */
public interface MediaSource {
    interface SourceInfoRefreshListener {
        void onSourceInfoRefreshed(MediaSource source, Timeline timeline, Object manifest);
    }

    /** Blocks while reading; the listener is called before it returns. */
    void prepareSource(ExoPlayer player, boolean isTopLevelSource, SourceInfoRefreshListener listener) throws IOException;

    void releaseSource();
}
