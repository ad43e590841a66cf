/*
 * Callback invoked with no arguments once playback has completed.
 */
package pl.prinodex.iplagui.listeners;

public interface OnPlayingCompletedListener {
	void onPlayingCompleted();
}
