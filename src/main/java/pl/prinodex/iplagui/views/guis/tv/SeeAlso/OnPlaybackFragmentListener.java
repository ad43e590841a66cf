package pl.prinodex.iplagui.views.guis.tv.SeeAlso;

/**
 * Receives playback start and stop notifications.
 */
public interface OnPlaybackFragmentListener {

    void onPlaybackStart();

    void onPlaybackStop();

    /** Called once the playback fragment's view exists; listeners that need nothing then keep this. */
    default void onPlaybackViewCreated() {
    }
}
