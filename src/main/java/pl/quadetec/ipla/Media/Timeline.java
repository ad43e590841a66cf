/*
 * A time span with start, end and label; HEAD, TAIL and AD hold label strings.
 */
package pl.quadetec.ipla.Media;

public class Timeline {
    public int startTime;
    public int endTime;
    public String label;

    public static String HEAD = "head";
    public static String TAIL = "tail";
    public static String AD = "ad";
}
