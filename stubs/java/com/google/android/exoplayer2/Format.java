/* Stand-in for ExoPlayer 2.x (the forked API this app calls; not served at that version). Only the members the app calls. */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.drm.DrmInitData;

/** A track's format as read from a manifest or a file. */
public final class Format {
    public static final int NO_VALUE = -1;

    public final String id;
    public final int bitrate;
    public final String codecs;
    public final String containerMimeType;
    public final String sampleMimeType;
    public final DrmInitData drmInitData;
    public final int width;
    public final int height;
    public final int channelCount;
    public final int sampleRate;
    public final String language;

    public Format(String id, String containerMimeType, String sampleMimeType, String codecs, int bitrate, int width, int height,
                  int channelCount, int sampleRate, String language, DrmInitData drmInitData) {
        this.id = id;
        this.containerMimeType = containerMimeType;
        this.sampleMimeType = sampleMimeType;
        this.codecs = codecs;
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.language = language;
        this.drmInitData = drmInitData;
    }

    @Override
    public String toString() {
        return "Format(" + id + ", " + containerMimeType + ", " + codecs + ", " + bitrate + ", " + language + ", [" + width + ", " + height + "], [" + channelCount + ", " + sampleRate + "])";
    }
}
