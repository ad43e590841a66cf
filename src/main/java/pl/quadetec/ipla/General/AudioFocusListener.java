package pl.quadetec.ipla.General;

import android.media.AudioManager;

/**
 * This class does not do anything.
 */
final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Does nothing.
     *
     * @param focusChange audio focus change type
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        // do nothing
    }
}
