/* Stand-in for ExoPlayer 2.x (the forked API this app calls; not served at that version). Only the members the app calls. */
package com.google.android.exoplayer2.source.dash.manifest;

import java.util.List;

public class AdaptationSet {
    public static final int ID_UNSET = -1;
    public final int id;
    public final int type;
    public final List<Representation> representations;

    public AdaptationSet(int id, int type, List<Representation> representations) {
        this.id = id;
        this.type = type;
        this.representations = representations;
    }
}
