/*
 * Wraps android.util.Log with one method per level, each with and without a Throwable, and fatal
 * maps to Log.wtf. Every logging method first checks the DEBUG constant and returns, so nothing is
 * written while it is false. getStackTraceString is the only method that ignores DEBUG.
 */
package pl.quadetec.ipla.Common;

import android.util.Log;

public class DebugLog {

    /**
     * Every logging method below checks this first, so changing it to true is what turns all
     * output on at once.
     */
    private static final boolean DEBUG = false;

    /**
     * Not gated by DEBUG, so it formats the trace even when logging is off.
     */
    public static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    public static void verbose(String tag, String msg) {
        if (!DEBUG) return;
        Log.v(tag, msg);
    }

    public static void verbose(String tag, String msg, Throwable throwable) {
        if (!DEBUG) return;
        Log.v(tag, msg, throwable);
    }

    public static void debug(String tag, String msg) {
        if (!DEBUG) return;
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable throwable) {
        if (!DEBUG) return;
        Log.d(tag, msg, throwable);
    }

    public static void info(String tag, String msg) {
        if (!DEBUG) return;
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg, Throwable throwable) {
        if (!DEBUG) return;
        Log.i(tag, msg, throwable);
    }

    public static void warning(String tag, String msg) {
        if (!DEBUG) return;
        Log.w(tag, msg);
    }

    public static void warning(String tag, String msg, Throwable throwable) {
        if (!DEBUG) return;
        Log.w(tag, msg, throwable);
    }

    public static void error(String tag, String msg) {
        if (!DEBUG) return;
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        if (!DEBUG) return;
        Log.e(tag, msg, throwable);
    }

    public static void fatal(String tag, String msg) {
        if (!DEBUG) return;
        Log.wtf(tag, msg);
    }

    public static void fatal(String tag, String msg, Throwable throwable) {
        if (!DEBUG) return;
        Log.wtf(tag, msg, throwable);
    }

}
