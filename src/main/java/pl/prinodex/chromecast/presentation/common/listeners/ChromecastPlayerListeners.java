/*
 * Callback contracts registered on the cast player through the player facade: playback kind
 * changes, playback errors, an argument-less unstable-environment signal and an argument-less
 * playback-starting signal.
 */
package pl.prinodex.chromecast.presentation.common.listeners;

import pl.prinodex.chromecast.presentation.common.enums.ChromecastPlaybackState;
import pl.prinodex.chromecast.presentation.common.model.ChromecastError;

public class ChromecastPlayerListeners {

    public interface ChromecastPlaybackStateListener {
        void onPlaybackStateChanged(ChromecastPlaybackState chromecastPlaybackState);
    }

    public interface ChromecastPlaybackErrorListener {
        void onPlaybackError(ChromecastError error);
    }

    public interface OnUnstableEnvironmentDetectedListener {
        void onUnstableEnvironmentDetected();
    }

    public interface OnPlaybackStartingListener {
        void onPlaybackStarting();
    }
}
