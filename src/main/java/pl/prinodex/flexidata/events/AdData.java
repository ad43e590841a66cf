/*
 * Holds one ad break's offset and duration; the constructor takes offset first.
 */
package pl.prinodex.flexidata.events;

public class AdData {
    public int duration;
    public int offset;

    public AdData(int offset, int duration) {
        this.offset = offset;
        this.duration = duration;
    }
}
