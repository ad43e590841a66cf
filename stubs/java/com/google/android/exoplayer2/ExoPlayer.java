/* Stand-in for ExoPlayer 2.x (the forked API this app calls; not served at that version). Only the members the app calls. */
package com.google.android.exoplayer2;

public interface ExoPlayer extends Player {
    /** The listener of the older ExoPlayer interface: the same calls as Player.EventListener. */
    interface EventListener extends Player.EventListener {
    }
}
