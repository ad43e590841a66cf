/* Stand-in for ExoPlayer 2.x (the forked API this app calls; not served at that version). Only the members the app calls. */
package com.google.android.exoplayer2.source.dash.manifest;

public abstract class SegmentBase {
    final long timescale;

    SegmentBase(long timescale) {
        this.timescale = timescale;
    }

    public static class SingleSegmentBase extends SegmentBase {
        final long indexStart;
        final long indexLength;

        public SingleSegmentBase(long timescale, long indexStart, long indexLength) {
            super(timescale);
            this.indexStart = indexStart;
            this.indexLength = indexLength;
        }

        /** Forked API getters. */
        public long getIndexStart() {
            return indexStart;
        }

        public long getIndexLength() {
            return indexLength;
        }

        public long getTimescale() {
            return timescale;
        }
    }
}
