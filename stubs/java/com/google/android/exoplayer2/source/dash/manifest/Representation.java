/* Stand-in for ExoPlayer 2.x (the forked API this app calls; not served at that version). Only the members the app calls. */
package com.google.android.exoplayer2.source.dash.manifest;

import com.google.android.exoplayer2.Format;

public abstract class Representation {
    public final Format format;
    public final String baseUrl;

    Representation(Format format, String baseUrl) {
        this.format = format;
        this.baseUrl = baseUrl;
    }

    public abstract RangedUri getInitializationUri();

    /** One file holds the whole track; its SegmentBase gives the index range (forked: field). */
    public static class SingleSegmentRepresentation extends Representation {
        public final SegmentBase segmentBase;

        public SingleSegmentRepresentation(Format format, String baseUrl, SegmentBase segmentBase) {
            super(format, baseUrl);
            this.segmentBase = segmentBase;
        }

        @Override
        public RangedUri getInitializationUri() {
            long length = segmentBase instanceof SegmentBase.SingleSegmentBase
                    ? ((SegmentBase.SingleSegmentBase) segmentBase).indexStart : -1;
            return new RangedUri(null, 0, length);
        }
    }
}
