// Stand-in for the Gemius SDK (com.gemius.sdk), a vendor library with no Maven coordinates.
package com.gemius.sdk.stream;

/** Description of a measured advert. */
public class AdData extends BasicStreamData {
    private Integer duration;

    public Integer getDuration() { return duration; }
    public void setDuration(Integer duration) { this.duration = duration; }

    @Override
    public String toString() {
        return "{duration=" + duration + "}";
    }
}
