/*
 * Interface to start and stop a held seek and ask whether one is active.
 */
package pl.prinodex.iplagui.views.guis.tv.Misc;

public interface TvHoldSeek {
    void onSeekStart();
    void onSeekStop();

    boolean isSeeking();
}
