package util.log;

import com.crashlytics.android.Crashlytics;

import timber.log.Timber;

/**
 * The app's logger for failures: every throwable goes to the log; an exception that is reported
 * also goes to the crash reporter.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(Throwable throwable) {
        Timber.w(throwable);
    }

    public static void logException(Throwable throwable) {
        Timber.e(throwable);
        Crashlytics.logException(throwable);
    }
}
