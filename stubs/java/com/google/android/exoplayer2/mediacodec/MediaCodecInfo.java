/* Stand-in for ExoPlayer 2.x (the forked API this app calls; not served at that version). Only the members the app calls. */
package com.google.android.exoplayer2.mediacodec;

public final class MediaCodecInfo {
    public final String name;
    public final boolean secure;

    public MediaCodecInfo(String name, boolean secure) {
        this.name = name;
        this.secure = secure;
    }
}
