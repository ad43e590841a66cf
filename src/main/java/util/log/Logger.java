package util.log;

import com.crashlytics.android.Crashlytics;

import timber.log.Timber;

/**
 * The app's logger: messages and failures go to the log; an exception that is reported also goes
 * to the crash reporter.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(Throwable throwable) {
        Timber.w(throwable);
    }

    /**
     * A debug message, formatted like String.format.
     */
    public static void log(String format, Object... args) {
        Timber.d(format, args);
    }

    public static void logException(Throwable throwable) {
        Timber.e(throwable);
        Crashlytics.logException(throwable);
    }
}
