/*
 * The two playback kinds reported to playback state listeners: regular media or an ad.
 */
package pl.prinodex.chromecast.presentation.common.enums;

public enum ChromecastPlaybackState {
    MEDIA, AD;
}
