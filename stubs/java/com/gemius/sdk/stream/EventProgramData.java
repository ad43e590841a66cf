// Stand-in for the Gemius SDK (com.gemius.sdk), a vendor library with no Maven coordinates.
package com.gemius.sdk.stream;

/** Details of one program event. */
public class EventProgramData extends BasicStreamData {
    private Boolean autoPlay;
    private Integer partID;
    private Integer adPosition;
    private Integer breakSize;

    public Boolean getAutoPlay() { return autoPlay; }
    public void setAutoPlay(Boolean autoPlay) { this.autoPlay = autoPlay; }
    public void setPartID(Integer partID) { this.partID = partID; }
    public void setAdPosition(Integer adPosition) { this.adPosition = adPosition; }
    public void setBreakSize(Integer breakSize) { this.breakSize = breakSize; }

    @Override
    public String toString() {
        return "{autoPlay=" + autoPlay + ", partID=" + partID + ", adPosition=" + adPosition + ", breakSize=" + breakSize + "}";
    }
}
