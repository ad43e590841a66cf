package pl.prinodex.flexidataadapter.media;

import java.util.ArrayList;
import java.util.List;

/**
 * Each reporting block is null until assigned, so check a block before reading it.
 */
public class Reporting {
    public Gprism gprism;
    public Gaviews gaviews;
    public Gstream gstream;

    public Redevents redevents;
    public GaStream gaStream;

    // prism
    public static class Gprism {
        public String   id;                             // id
        public String   source;                         // source
        public String   title;                          // title
        public String   category;                       // category
        public String   action;                         // action
        public String   label;                          // label
        public int      duration;                       // duration
        public List<ExtraData> extraData;               // extra data

        public List<String> tags;

        /**
         * Both lists start empty, so entries can be appended without a null check.
         */
        public Gprism() {
            extraData = new ArrayList<ExtraData>();
            tags = new ArrayList<String>();
        }
    }

    // Gaviews
    public static class Gaviews {
        public String   id;
        public String   title;                          // title

        public List<String> events;

        /**
         * Events starts empty, so it can be appended to at once.
         */
        public Gaviews() {
            events = new ArrayList<>();
        }
    }

    // Gstream
    public static class Gstream {
        public MediaId  mediaId;
        public String   id;                             // id
        public String   category;                       // category
        public String   action;                         // action
        public String   label;                          // label
        public String   source;                         // source
        public String   quality;                        // quality
        public String   session;                        // session
        public int      value;                          // value
        public String   title;                          // title
        public List<Integer> positions;                 // positions

        public List<String> tags;

        /**
         * Tags and positions start empty, while value defaults to 0, unlike GaStream.value.
         */
        public Gstream() {
            this.tags = new ArrayList<>();
            this.positions = new ArrayList<Integer>();
        }
    }

    // Redevents
    public static class Redevents {
        public MediaId  mediaId;
        public String   id;
        public String   source;                         // source
        public String   title;                          // title
        public String   quality;                        // quality
        public String   session;                        // session

        /**
         * Position and duration start at 0, but startTime and endTime start at -1, so an unset
         * time is told apart from time 0.
         */
        public int      playerPosition       = 0;
        public int      mediaDuration        = 0;

        public int startTime = -1;
        public int endTime   = -1;
    }

    // GaStream
    public static class GaStream {
        public MediaId  mediaId;
        public String   id;

        public String   session;                        // session
        public String   user;                           // user

        public String   device;
        public String   screen;

        public String   category;                       // category
        public String   action;                         // action
        public String   label;                          // label
        public String   source;                         // source
        public String   quality;                        // quality


        public List<String> tags;

        public String   platform;

        public int      value;                          // value

        /**
         * Value starts at -1, not 0, so an explicitly sent 0 is told apart from no value.
         */
        public GaStream() {
            tags = new ArrayList<>();
            value = -1;
        }

    }

}
