/*
 * Marks a span from start to end, typed by one of three names.
 */
package pl.prinodex.flexidataadapter.media;

public class Timeline {
    public int      start;
    public int      end;
    public String   type;

    public static String HEAD_TYPE = "head";
    public static String TAIL_TYPE = "tail";
    public static String AD_TYPE   = "ad";

}
