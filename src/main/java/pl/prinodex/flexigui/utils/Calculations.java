/*
 * Converts a position and a duration into a truncated integer percentage.
 */
package pl.prinodex.flexigui.utils;

public class Calculations {

    public static int percentage(long currentPosition, long duration) {
        // Float math: 30,000 of 120,000 gives 25; a zero duration gives Infinity or NaN, which
        // cast to Integer.MAX_VALUE or 0.
        return (int) (currentPosition*100f/duration);
    }

}
