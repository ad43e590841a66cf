/* Stand-in for ExoPlayer 2.x (the forked API this app calls; not served at that version). Only the members the app calls. */
package com.google.android.exoplayer2.extractor;

/** Marks the container formats the extractor source reads; the stand-in reads MP4 boxes only. */
public final class DefaultExtractorsFactory {
}
