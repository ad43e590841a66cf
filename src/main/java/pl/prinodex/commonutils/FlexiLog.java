package pl.prinodex.commonutils;

/**
 * Log lines of the player libraries, tagged with the simple name of the class that writes them.
 */
public final class FlexiLog {

    private FlexiLog() {
    }

    public static void logInfo(Class<?> source, String message) {
        Log.info(source.getSimpleName(), message);
    }

    public static void logError(Class<?> source, String message) {
        Log.error(source.getSimpleName(), message);
    }
}
