/*
 * Bundles what a player needs for one item: the media item with its sources and display info, ads,
 * queue, watched progress, reporting and local state such as the playback url and download flag.
 * The helper methods reach through mediaItem.playback.sources or mediaItem.displayInfo.subtitles,
 * so those parents must be non-null before they run; the sources list must be non-null too, while
 * a null subtitle list is handled.
 */
package pl.prinodex.flexidataadapter.media;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaybackItem {
    public MediaItem mediaItem;
    public Ads ads;
    public PlaybackQueue playbackQueue;
    public WatchedContentData watchedContentData;
    public Reporting reporting;
    public boolean watched;

    public String playbackUrl;
    public boolean downloaded = false;
    /**
     * The quality the item is played in: the saved one of a download, else the loader's start
     * quality.
     */
    public String selectedQuality;
    /**
     * Package-private and null until set; outside the package it is reached only through getBytes
     * and setBytes.
     */
    byte[] bytes;

    public PlaybackItem() {
    }

    /**
     * Returns true at the first source flagged both downloadable and drm; a source with only one
     * flag does not count, and an empty list gives false.
     */
    public boolean hasDownloadableDrmSource() {
        for (MediaSource s : mediaItem.playback.sources) {
            if (s.downloadable && s.drm) {
                return true;
            }
        }
        return false;
    }

    public byte[] getBytes() {
        return bytes;
    }

    /**
     * Takes the first subtitle marked isDefault, else the first entry, else null for a null or
     * empty list; with tracks A and B where only B is default, B is returned, and with neither
     * default, A.
     */
    public Subtitle getDefaultSubtitles() {
        List<Subtitle> subtitles = getSubtitlesData();
        if (subtitles == null) {
            return null;
        }
        for (Subtitle s : subtitles) {
            if (s.isDefault) {
                return s;
            }
        }
        if (!getSubtitlesData().isEmpty()) {
            return getSubtitlesData().get(0);
        }
        return null;
    }

    /**
     * Copies the downloadable sources into a new list in their original order, so editing the
     * result leaves mediaItem's sources untouched.
     */
    public List<MediaSource> getDownloadableSources() {
        List<MediaSource> sources = new ArrayList<>();

        for (MediaSource ms : mediaItem.playback.sources) {
            if (ms.downloadable) {
                sources.add(ms);
            }
        }
        return sources;
    }

    public List<Subtitle> getSubtitlesData() {
        return mediaItem.displayInfo.subtitles;
    }

    /**
     * Keeps list order, and a null subtitle list yields an empty list rather than null.
     */
    public List<String> getSubtitlesNames() {
        List<Subtitle> subtitles = getSubtitlesData();
        List<String> list = new ArrayList<>();
        if (subtitles != null) {
            for (Subtitle s : subtitles) {
                list.add(s.name);
            }
        }
        return list;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public Subtitle getSubtitleByName(String name) {
        List<Subtitle> subtitles = getSubtitlesData();
        if (subtitles == null) {
            return null;
        }
        for (Subtitle s : subtitles) {
            // The match ignores case, so "english" finds "English"; when names repeat, the first
            // match wins.
            if (s.name.equalsIgnoreCase(name)) {
                return s;
            }
        }
        return null;
    }

    // playback queue
    public static class PlaybackQueue {
        public List<MediaId> mediaIds;
    }

    // ads info
    public static class Ads {

        /**
         * Each constant selects the placement key of the same name declared below.
         */
        public enum ADTYPE { VIDEO, SWIRLY, OVERLAY }

        public static final String VIDEO = "video";
        public static final String SWIRLY = "swirly";
        public static final String OVERLAY = "overlay";

        public String type = null;

        public List<ExtraData> extraData = new ArrayList<ExtraData>();

        public Map<String, Placement> placements = new HashMap<>();
        public List<String> placementNames = new ArrayList<>();

        public Ads() {
            extraData = new ArrayList<ExtraData>();

            placements = new HashMap<>();
            placementNames = new ArrayList<>();
        }

        /**
         * Returns the url stored under the matching key, or null when that key is absent from
         * placements.
         */
        public String getPlacementUrl(ADTYPE type) {
            String result = null;
            switch (type) {
                case VIDEO:     if (placements.containsKey(VIDEO)) result = placements.get(VIDEO).url; break;
                case SWIRLY:    if (placements.containsKey(SWIRLY)) result = placements.get(SWIRLY).url; break;
                case OVERLAY:   if (placements.containsKey(OVERLAY)) result = placements.get(OVERLAY).url; break;
                default:        if (placements.containsKey(VIDEO)) result = placements.get(VIDEO).url; break;
            }
            return result;
        }

        /**
         * Unlike getPlacementUrl, this tests the stored value, so a key mapped to null counts as
         * no placement.
         */
        public boolean hasPlacement(ADTYPE type) {
            boolean result = false;
            switch (type) {
                case VIDEO:     if (placements.get(VIDEO) != null) result = true; break;
                case SWIRLY:    if (placements.get(SWIRLY) != null) result = true; break;
                case OVERLAY:   if (placements.get(OVERLAY) != null) result = true; break;
            }
            return result;
        }

        /**
         * Flattens extraData into a new map; when keys repeat, the later entry's value replaces
         * the earlier one.
         */
        public HashMap<String, String> getDemography() {
            HashMap<String, String> params = new HashMap<String, String>();
            for (ExtraData d : extraData) {
                params.put(d.key, d.value);
            }

            return params;
        }
    }

    public static class MediaItem {
        public String type;
        public int duration;
        public Playback playback;
        public DisplayInfo displayInfo;

        public MediaId mediaId;
        public String id;
        public int cpid;

        public static class Playback {
            public int version;
            public int duration;
            public String mediaType;

            public String playbackUrl;

            public List<MediaSource> sources;
            public MediaId playbackMediaId;
            public CamerasInfo cameras;

            public HashMap<String, Timeline> timelines;
        }

        public static class DisplayInfo {
            public int id;
            public int ageGroup;
            public String title;
            public List<Subtitle> subtitles;
            public CamerasDisplay cameras;

            public DisplayInfo() { };
        };

    }

    /**
     * Starts with an empty camera list, and each camera carries its own index, sources and enabled
     * flag.
     */
    public static class CamerasInfo {
        public List<CameraInfo> cameras;

        public static class CameraInfo {
            public int index;
            public List<MediaSource> sources;
            public boolean enabled;
        }

        public CamerasInfo() {
            this.cameras = new ArrayList<>();
        }

    }

    /**
     * Display-side camera list, empty at construction, giving each camera a name, order,
     * visibility and x/y position.
     */
    public static class CamerasDisplay {
        public List<CameraDisplay> cameras;

        public static class Background {
        }

        public static class CameraDisplay {
            public String name;
            public int order;
            public boolean visible;
            public Position position;
            public static class Position {
                public int x;
                public int y;
            }
        }

        public CamerasDisplay() {
            cameras = new ArrayList<>();
        }

    }
}
