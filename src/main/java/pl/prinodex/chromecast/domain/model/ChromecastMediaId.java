/*
 * Identifies a media item by a string ID and an integer cpid, with a shared EMPTY sentinel whose
 * ID is empty and cpid is -1.
 */
package pl.prinodex.chromecast.domain.model;

public class ChromecastMediaId {

    public static ChromecastMediaId EMPTY = createEmpty();

    public int cpid;
    public String id;

    public ChromecastMediaId(String id, int cpid) {
        this.id = id;
        this.cpid = cpid;
    }

    public static ChromecastMediaId createEmpty() {
        return new ChromecastMediaId("", -1);
    }

    public boolean isEmpty() {
        // Tests identity, not contents: only the EMPTY field itself counts, so a separate
        // createEmpty() result is not empty.
        return this == EMPTY;
    }

    @Override
    public String toString() {
        return "ChromecastMediaInfo{" +
                "id='" + id + '\'' +
                ", cpid=" + cpid +
                '}';
    }
}
