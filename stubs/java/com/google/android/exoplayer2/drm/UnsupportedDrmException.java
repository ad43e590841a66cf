/* Stand-in for ExoPlayer 2.x (the forked API this app calls; not served at that version). Only the members the app calls. */
package com.google.android.exoplayer2.drm;

public final class UnsupportedDrmException extends Exception {
    public static final int REASON_UNSUPPORTED_SCHEME = 1;
    public static final int REASON_INSTANTIATION_ERROR = 2;
    public final int reason;

    public UnsupportedDrmException(int reason) {
        super("unsupported DRM scheme (" + reason + ")");
        this.reason = reason;
    }
}
