// Stand-in for the Samsung FastCast SDK (proprietary, no registry serves it). The SDK's own
// names are not public; this keeps the short names the app's code uses.
package com.samsung.fastcast.msgs;

public enum RemoteStates {
    PLAYING,
    PAUSED,
    STOPPED,
    BUFFERING
}
