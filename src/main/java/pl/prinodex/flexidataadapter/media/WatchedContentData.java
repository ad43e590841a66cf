/*
 * Holds watch progress for one media id, with numeric fields starting at -1, and toString prints
 * them all on one line.
 */
package pl.prinodex.flexidataadapter.media;

public class WatchedContentData {
    public MediaId    mediaId;

    public String     lastWatchTime;
    public int        lastDuration   = -1;
    public double     lastPercent    = -1;

    public int        seenDuration   = -1;
    public int        seenPercent    = -1;

    @Override
    public String toString() {
        // Fields never set print as -1 or "null"; an unset lastPercent prints -1.0 because it is a
        // double.
        return "last watch time: " + this.lastWatchTime + ", last duration: " + this.lastDuration +
                ", last percent: " + this.lastPercent + ", seen duration: " + this.seenDuration + ", seen percent: " + this.seenPercent;
    }
}
