package com.obteria.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

/**
 * Notifies a listener of audio capability changes signalled by HDMI audio plug broadcasts.
 * A component may {@link #register() register} the receiver to obtain the current audio
 * capabilities and to be notified when they change.
 */
final class AudioCapabilitiesReceiver {

    /**
     * The platform API level, treating N previews that still report API level 23 as 24.
     */
    public static final int apiLevel = Build.VERSION.SDK_INT == 23 && Build.VERSION.CODENAME.charAt(0) == 'N' ? 24
            : Build.VERSION.SDK_INT;

    /**
     * A listener notified when audio capabilities change.
     */
    public interface Listener {

        /**
         * Called when the audio capabilities change.
         *
         * @param audioCapabilities The current audio capabilities for the device.
         */
        void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities);

    }

    private final Context context;
    private final Listener listener;
    private final BroadcastReceiver hdmiReceiver;
    AudioCapabilities audioCapabilities;

    /**
     * @param context Context used to get AudioCapabilities changes intents.
     * @param listener Called when the device's supported audio capabilities change.
     */
    public AudioCapabilitiesReceiver(Context context, Listener listener) {
        if (context == null || listener == null) {
            throw new NullPointerException();
        }
        this.context = context;
        this.listener = listener;
        // Below Lollipop no receiver exists, so register() derives capabilities from a null intent
        // and unregister() does nothing.
        this.hdmiReceiver = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? new HdmiAudioPlugReceiver() : null;
    }

    /**
     * Registers the receiver and returns the current audio capabilities. The listener is only
     * notified of changes after this method has been called.
     * <p>
     * Call {@link #unregister} to unregister the receiver.
     *
     * @return The current audio capabilities for the device.
     * @see Context#registerReceiver(BroadcastReceiver, IntentFilter)
     */
    public AudioCapabilities register() {
        Intent stickyIntent = null;
        if (hdmiReceiver != null) {
            IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG);
            // For a sticky broadcast, registerReceiver returns the last intent sent, so current
            // capabilities are known at once; it is null if none has been sent yet.
            stickyIntent = context.registerReceiver(hdmiReceiver, intentFilter);
        }
        audioCapabilities = AudioCapabilities.fromIntent(stickyIntent);
        return audioCapabilities;
    }

    /**
     * Unregisters the receiver.
     *
     * @see Context#unregisterReceiver(BroadcastReceiver)
     */
    public void unregister() {
        if (hdmiReceiver != null) {
            context.unregisterReceiver(hdmiReceiver);
        }
    }

    private final class HdmiAudioPlugReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Skip the sticky intent replayed on registration, since register() already derived
            // capabilities from that same intent.
            if (isInitialStickyBroadcast()) {
                return;
            }
            AudioCapabilities newCapabilities = AudioCapabilities.fromIntent(intent);
            // Broadcasts that leave the capabilities unchanged are dropped, so the listener only
            // hears of real changes.
            if (!newCapabilities.equals(audioCapabilities)) {
                audioCapabilities = newCapabilities;
                listener.onAudioCapabilitiesChanged(newCapabilities);
            }
        }

    }

}
