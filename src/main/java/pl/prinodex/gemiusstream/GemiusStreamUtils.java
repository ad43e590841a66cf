package pl.prinodex.gemiusstream;

/**
 * Conversions for Gemius Stream hits.
 */
class GemiusStreamUtils {

    /**
     * Playing position in milliseconds as whole seconds, rounded to the nearest.
     */
    static long roundToSeconds(long millis) {
        return Math.round(millis / 1000d);
    }
}
