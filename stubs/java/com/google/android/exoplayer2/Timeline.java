/* Stand-in for ExoPlayer 2.x (the forked API this app calls; not served at that version). Only the members the app calls. */
package com.google.android.exoplayer2;

/** The one window of a prepared source: its duration and whether it is live. */
public final class Timeline {
    public static final Timeline EMPTY = new Timeline(C.TIME_UNSET, false);
    public final long durationMs;
    public final boolean isDynamic;

    public Timeline(long durationMs, boolean isDynamic) {
        this.durationMs = durationMs;
        this.isDynamic = isDynamic;
    }

    public boolean isEmpty() {
        return this == EMPTY;
    }
}
