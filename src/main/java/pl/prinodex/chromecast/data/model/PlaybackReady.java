/*
 * Mutable data tree for a playback-ready message: PlaybackReady wraps one Media, which holds a
 * title and a list of Source entries, each pairing a media ID with a cpid.
 * ChromecastReceiverParser fills the fields and ChromecastMediaInfoMapper reads the first source.
 */
package pl.prinodex.chromecast.data.model;

import java.util.List;

public class PlaybackReady {
    public Media media;

    @Override
    public String toString() {
        return "PlaybackReady{" +
                "media=" + media +
                '}';
    }

    public static class Source {
        public String mediaId;
        public int cpid;

        @Override
        public String toString() {
            return "Source{" +
                    "mediaId='" + mediaId + '\'' +
                    ", cpid=" + cpid +
                    '}';
        }
    }

    public static class Media {
        public List<Source> sources;
        public String title;

        @Override
        public String toString() {
            return "Media{" +
                    "sources=" + sources +
                    ", title='" + title + '\'' +
                    '}';
        }
    }
}
