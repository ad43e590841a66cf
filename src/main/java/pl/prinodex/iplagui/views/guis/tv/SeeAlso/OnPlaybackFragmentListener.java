package pl.prinodex.iplagui.views.guis.tv.SeeAlso;

/**
 * Receives playback start and stop notifications.
 */
public interface OnPlaybackFragmentListener {

    void onPlaybackStart();

    void onPlaybackStop();
}
