/*
 * Groups optional reporting parameters, one nested holder per reporting channel, each filled by
 * assigning its public fields. The outer class and every nested class are Serializable, so a whole
 * Reporting can be serialized, provided every non-null field it reaches is serializable too; the
 * MediaId fields in three holders fall under that rule. Groups not assigned stay null, and callers
 * must check before reading them.
 */
package pl.quadetec.ipla.Media;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reporting parameters.
 */
public class Reporting implements Serializable {
    public static class Gprism implements Serializable {
        /** Measurement hosts and script identifier (configuration's reporting only). */
        public java.util.List<String> hosts;
        public String identifier;
        /**
         * Collection fields start as empty ArrayLists so items can be added without a null check,
         * while hosts has no initializer and stays null until set.
         */
        public java.util.List<String> accounts = new java.util.ArrayList<>();
        public String categoryPath;
        public String distributor;
        public java.util.List<ExtraData> extraData = new java.util.ArrayList<>();
        public String mediaType;
        public String service;
        public String id; // string
        public String category;
        public int duration; // int
        public String action; // string
        public String label; // string
        public String title; // string
        /**
         * extras is a second list of the same element type as extraData; the two are separate
         * instances, and filling one leaves the other empty.
         */
        public List<ExtraData> extras = new ArrayList<ExtraData>();
        public List<String> tags = new ArrayList<String>(); // strings
    }

    public static class Gstream implements Serializable {
        public java.util.List<String> accounts = new java.util.ArrayList<>();
        public String additionalVector;
        public java.util.List<Integer> categories = new java.util.ArrayList<>();
        public String distributor;
        public String keyCategory;
        public String mediaType;
        public String partner;
        public String service;
        public pl.prinodex.flexidataadapter.media.MediaId mediaId;
        public String category;
        public String brand; // string
        public int duration; // int
        public String genre; // string
        public String action;
        public String label; // string
        public String title; // string
        public String screen; // string
        public List<String> tags = new ArrayList<String>(); // strings
        public List<Integer> qualities = new ArrayList<Integer>(); // ints
    }

    public static class Redevents implements Serializable {
        /**
         * Declares four String fields in one statement; like the other object fields here they
         * default to null.
         */
        public String section, ca, key, caCode;
        public int code;
        public int algoId;
        public int interval;
        public String intervalType;
        public String portal;
        public int selectionSource;
        public String service;
        public String userAgent;
        public String category;
        public String action;
        public String label;
        /**
         * Starts at -1 rather than the int default 0 used by value, status and the other int
         * fields here.
         */
        public int position = -1; // int
        public int value; // int
        public int status; // int
        public pl.prinodex.flexidataadapter.media.MediaId mediaId;
        public String title; //string
        public int duration; // int
    }

    public static class Gaviews implements Serializable {
        public java.util.List<String> accounts = new java.util.ArrayList<>();
        public String service;
        /**
         * views holds a list of view strings alongside a single viewId; nothing here ties the two
         * together.
         */
        public List<String> views = new ArrayList<String>(); // strings
        public String viewId; // string
    }

    public static class GaStream implements Serializable {
        public java.util.List<String> accounts = new java.util.ArrayList<>();
        public String categoryPath;
        public String distributor;
        public int duration;
        public String functionalCategory;
        public String mediaType;
        public String partner;
        public String premiereDate;
        public String series;
        public String service;
        public String typology;
        public String action; // string
        public String brand; // string
        public String category; // string
        public String player; // string
        public String quality; // string
        public pl.prinodex.flexidataadapter.media.MediaId mediaId;
        public String source;
        public String screen; // string
        public String genre; // string
        /**
         * Same -1 starting value as in Redevents, while duration here has no initializer and
         * starts at 0.
         */
        public int position = -1; // int
        public String label; // string
        public String title; // string
        public List<String> tags = new ArrayList<String>(); // string
    }

    /**
     * Like the other nested types this is Serializable, so a Reporting with appEvents set
     * can be serialized.
     */
    public static class AppEvents implements Serializable {
        public String portal;
        public String service;
        public String userAgent;
        public String category; // string
        public String action; // string
        public String label; // string
    }

    /** Audience measurement settings (configuration's reporting only). */
    public static class Audience implements Serializable {
        public java.util.List<String> hosts;
        public String identifier;
    }

    /**
     * Each of the seven group fields is null until assigned, so a Reporting may carry any subset
     * of them.
     */
    public Audience audience;
    public Gprism prism;
    public Gstream stream;
    public Redevents redevents;
    public Gaviews gaviews;
    public GaStream gaStream;
    public AppEvents appEvents;
}
