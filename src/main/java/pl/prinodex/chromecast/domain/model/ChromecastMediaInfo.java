/*
 * Describes a media item to play by ID, cpid and title, built through the nested Builder or taken
 * from the shared EMPTY sentinel.
 */
package pl.prinodex.chromecast.domain.model;

public class ChromecastMediaInfo {

    public static ChromecastMediaInfo EMPTY = createEmpty();

    public int cpid;
    public String id;
    public String title;

    public ChromecastMediaInfo() {

    }

    public static ChromecastMediaInfo createEmpty() {
        ChromecastMediaInfo mediaInfo = new ChromecastMediaInfo();
        mediaInfo.id = "";
        mediaInfo.cpid = -1;
        mediaInfo.title = "";

        return mediaInfo;
    }

    /**
     * Compares by identity, so only the EMPTY instance counts as empty; a separate createEmpty()
     * result with the same blank fields does not.
     */
    public boolean isEmpty() {
        return this == EMPTY;
    }

    @Override
    public String toString() {
        return "ChromecastMediaInfo{" +
                "id='" + id + '\'' +
                ", cpid=" + cpid +
                ", title='" + title + '\'' +
                '}';
    }

    /**
     * Fills one instance made in its constructor; build returns that same object each time rather
     * than a copy, so a later setTitle call also changes results already built.
     */
    public static class Builder {

        public ChromecastMediaInfo info;

        public Builder(String id, int cpid) {
            info = new ChromecastMediaInfo();
            info.id = id;
            info.cpid = cpid;
        }

        public Builder setTitle(String title) {
            info.title = title;
            return this;
        }

        public ChromecastMediaInfo build() {
            return info;
        }

    }
}
