/*
 * Groups five independent reporting payloads, Gprism, Gaviews, Gstream, Redevents and GaStream,
 * each a plain holder of strings, numbers and lists with no logic beyond setting defaults.
 * PlaybackItem holds one Reporting instance, and every payload field here is null until assigned,
 * since Reporting itself has no constructor that fills them. Several payloads share a MediaId
 * reference, whose index starts at -1 on a new instance.
 */
package pl.prinodex.flexidataadapter.media;

import java.util.ArrayList;
import java.util.List;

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
        /**
         * Starts as an empty list from the constructor below, so entries can be added without a
         * null check.
         */
        public List<ExtraData> extraData;               // extra data

        public String   service;
        public String   userAgent;
        public String   mediaType;
        public String   distributor;
        public String   categoryPath;
        public List<String> accounts = new ArrayList<>();

        public List<String> tags;

        /**
         * extraData and tags start as empty lists, and accounts is set at its declaration, so
         * these three lists are non-null on a new instance while every string field stays null and
         * duration is 0.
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

        public String   service;
        public String   userAgent;
        public List<String> accounts = new ArrayList<>();

        /**
         * Only events and accounts start as empty lists; id, title, service and userAgent stay
         * null.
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
        /**
         * Starts as an empty list from the constructor, as does tags.
         */
        public List<Integer> positions;                 // positions

        public String   service;
        public String   userAgent;
        public int      duration;
        public String   mediaType;
        public String   distributor;
        public String   additionalVector;
        public String   partner;
        public String   keyCategory;
        public List<String> accounts = new ArrayList<>();
        public List<Integer> categories = new ArrayList<>();

        public List<String> tags;

        /**
         * Together with accounts and categories, four lists are non-null on creation; mediaId and
         * the strings start null, and the ints start at 0.
         */
        public Gstream() {
            this.tags = new ArrayList<>();
            this.positions = new ArrayList<Integer>();
        }
    }

    // Redevents
    public static class Redevents {
        /**
         * Two string fields declared in one statement; both start null.
         */
        public String   section, ca;
        public MediaId  mediaId;
        public String   id;
        public String   source;                         // source
        public String   title;                          // title
        public String   quality;                        // quality
        public String   session;                        // session

        /**
         * These two start at 0, unlike startTime, endTime, selectionSource and algoId, which start
         * at -1.
         */
        public int      playerPosition       = 0;
        public int      mediaDuration        = 0;

        public int startTime = -1;
        public int endTime   = -1;

        public String   service;
        public String   userAgent;
        public String   portal;
        public String   intervalType;
        public String   sellModel;
        public int      duration;
        public int      interval;
        public int      selectionSource = -1;
        public int      algoId          = -1;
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

        public String   service;
        public String   userAgent;
        public String   title;
        public String   mediaType;
        public String   distributor;
        public String   typology;
        public String   functionalCategory;
        public String   categoryPath;
        public String   partner;
        public String   premiereDate;
        public String   series;
        public int      duration;
        public List<String> accounts = new ArrayList<>();

        public int      value;                          // value

        /**
         * value starts at -1 rather than 0, and tags and accounts start as empty lists; every
         * other field is null or 0.
         */
        public GaStream() {
            tags = new ArrayList<>();
            value = -1;
        }

    }

}
