package logging.log;

import timber.log.Timber;

/**
 * Error logging for the app's reactive chains: errors are written to the log, nothing else.
 */
public class Logger {

    public static void logError(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void logThrowable(Throwable throwable) {
        Timber.e(throwable);
    }
}
