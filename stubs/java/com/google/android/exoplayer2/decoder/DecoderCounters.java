/* Stand-in for ExoPlayer 2.x (the forked API this app calls; not served at that version). Only the members the app calls. */
package com.google.android.exoplayer2.decoder;

public final class DecoderCounters {
    public int renderedOutputBufferCount;
    public int droppedBufferCount;
}
