/*
 * Connection stages of the cast manager; isActive counts every value except NOT_CONNECTED.
 */
package pl.prinodex.chromecast.presentation.common.enums;

public enum ChromecastState {
    NOT_CONNECTED,
    CONNECTING,
    CONNECTED,
    CASTING_READY;
}
