// Stand-in for the Gemius SDK (com.gemius.sdk), a vendor library with no Maven coordinates.
package com.gemius.sdk.stream;

/** Volume and resolution that every stream data object of the measurement library carries. */
public abstract class BasicStreamData {
    private Integer volume;
    private String resolution;

    public Integer getVolume() {
        return volume;
    }

    public void setVolume(Integer volume) {
        this.volume = volume;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
