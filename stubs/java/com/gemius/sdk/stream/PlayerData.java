// Stand-in for the Gemius SDK (com.gemius.sdk), a vendor library with no Maven coordinates.
package com.gemius.sdk.stream;

/** Properties of the player itself (screen resolution, volume). */
public class PlayerData extends BasicStreamData {
    @Override
    public String toString() {
        return "{resolution=" + getResolution() + ", volume=" + getVolume() + "}";
    }
}
