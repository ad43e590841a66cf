package pl.quadetec.ipla.Utils;

import com.crashlytics.android.Crashlytics;

import timber.log.Timber;

/**
 * Sends a failure with a description of where it happened to the log and the crash reporter.
 */
public final class CrashReporter {

    private CrashReporter() {
    }

    public static void logException(String message, Throwable throwable) {
        Timber.e(throwable, message);
        Crashlytics.log(message);
        Crashlytics.logException(throwable);
    }

    public static void report(String message, Throwable throwable) {
        logException(message, throwable);
    }
}
