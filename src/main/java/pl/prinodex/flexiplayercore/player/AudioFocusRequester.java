/*
 * Asks the system audio service for lasting audio focus on the music stream, with no listener for
 * focus changes. Any Throwable is swallowed, including one from a null owner or context, so a
 * failed request goes unnoticed.
 */
package pl.prinodex.flexiplayercore.player;

import android.content.Context;
import android.media.AudioManager;

class AudioFocusRequester implements Runnable {
    final DefaultPlayerImpl owner;

    AudioFocusRequester(DefaultPlayerImpl defaultPlayerImpl) {
        owner = defaultPlayerImpl;
    }

    @Override
    public void run() {
        try {
            Context applicationContext = owner.context.getApplicationContext();
            AudioManager audioManager = (AudioManager) applicationContext.getSystemService(Context.AUDIO_SERVICE);
            // getSystemService may return null, and then no focus is requested.
            if (audioManager != null) {
                audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
        } catch (Throwable th) {
            //Nothing to do with it
        }

    }

}
