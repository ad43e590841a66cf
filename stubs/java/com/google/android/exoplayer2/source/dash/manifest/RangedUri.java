/* Stand-in for ExoPlayer 2.x (the forked API this app calls; not served at that version). Only the members the app calls. */
package com.google.android.exoplayer2.source.dash.manifest;

import android.net.Uri;

public final class RangedUri {
    public final long start;
    public final long length;
    private final String referenceUri;

    public RangedUri(String referenceUri, long start, long length) {
        this.referenceUri = referenceUri == null ? "" : referenceUri;
        this.start = start;
        this.length = length;
    }

    public Uri resolveUri(String baseUri) {
        return Uri.parse(resolveUriString(baseUri));
    }

    public String resolveUriString(String baseUri) {
        if (referenceUri.length() == 0) return baseUri;
        try {
            return new java.net.URL(new java.net.URL(baseUri), referenceUri).toString();
        } catch (Exception e) {
            return referenceUri;
        }
    }
}
