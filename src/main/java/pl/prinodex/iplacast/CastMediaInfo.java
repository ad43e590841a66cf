package pl.prinodex.iplacast;

import java.io.Serializable;

/**
 * Mutable holder whose fields are public. The builder writes them directly.
 */
public class CastMediaInfo implements Serializable {
    public String title;      // Title of the video
    public String url;        // Video url
    public boolean autoplay;  // Autoplay a video
    public boolean loop;      // Loop a video

    public String imageTitle;     // Thumbnail title
    public String imageSubtitle;  // Thumbnail subtitle
    public String imageUrl;       // Thumbnail URL

    public int type;          // Video type
    public boolean live;      // Whether this is a live content
    /**
     * Stays -1 unless setStartPosition is called.
     */
    public int startPosition = -1; // starting position

    /**
     * The builder owns a single instance, so build() returns the same object each time. Setters
     * called after build() change an info that was already handed out.
     */
    public static class CastMediaInfoBuilder {

        private CastMediaInfo info = new CastMediaInfo();

        public CastMediaInfoBuilder(String videoUrl, int videoType) {
            //Set the video's url
            info.url = videoUrl;

            // Set the video's type
            info.type = videoType;

            // Autoplay and loop start off. Title and image fields stay null until they are set.
            info.autoplay = false;
            info.loop = false;
        }

        public CastMediaInfoBuilder setTitle(String title) {
            //Set the title of the video
            info.title = title;

            return this;
        }

        public CastMediaInfoBuilder setAutoplay(boolean autoplay) {
            // Set the video's autoplay property
            info.autoplay = autoplay;

            return this;
        }

        public CastMediaInfoBuilder setLoop(boolean loop) {
            // Set the video's loop property
            info.loop = loop;

            return this;
        }

        public CastMediaInfoBuilder setImages(String imageUrl, String imageTitle, String imageSubtitle) {
            // Set thumbnail URL, title and subtitle

            info.imageUrl = imageUrl;
            info.imageTitle = imageTitle;
            info.imageSubtitle = imageSubtitle;
            return this;
        }
        public CastMediaInfoBuilder setLive(boolean live) {
            info.live = live;

            return this;
        }

        public CastMediaInfoBuilder setStartPosition(int startPosition) {
            // Set the starting position of the video
            info.startPosition = startPosition;

            return this;
        }

        public CastMediaInfo build() {
            return info;
        }
    }
}
