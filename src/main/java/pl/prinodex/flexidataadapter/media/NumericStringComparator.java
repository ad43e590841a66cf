package pl.prinodex.flexidataadapter.media;

import java.util.Comparator;

/**
 *
 * Compares strings by their numeric value, ignoring the last character.
 * Example:
 * qualities:
 * 360p,
 * 240p,
 * 480p,
 * 720p -> after sort:
 * 240p,
 * 360p,
 * 480p,
 * 720p
 *
 */
final class NumericStringComparator implements Comparator<String> {
    @Override
    public int compare(String lhs, String rhs) {
        // Drops exactly one trailing character, so "720p" gives 720 and sorts before "1080p"
        // (1080). Empty, null or non-numeric input throws.
        Integer l = Integer.valueOf(lhs.substring(0, lhs.length() - 1));
        Integer r = Integer.valueOf(rhs.substring(0, rhs.length() - 1));
        return l.compareTo(r);
    }
}
