// Stand-in for the Gemius SDK (com.gemius.sdk), a vendor library with no Maven coordinates.
package com.gemius.sdk.stream;

/** Details of one advert event: its place in the ad break. */
public class EventAdData extends BasicStreamData {
    private Boolean autoPlay;
    private Integer adPosition;
    private Integer breakSize;

    public Boolean getAutoPlay() { return autoPlay; }
    public void setAutoPlay(Boolean autoPlay) { this.autoPlay = autoPlay; }
    public void setAdPosition(Integer adPosition) { this.adPosition = adPosition; }
    public void setBreakSize(Integer breakSize) { this.breakSize = breakSize; }

    @Override
    public String toString() {
        return "{adPosition=" + adPosition + ", breakSize=" + breakSize + "}";
    }
}
