/*
 * Static wrappers over android.util.Log for each level, with and without a Throwable, all gated by
 * ENABLED. Since ENABLED is a compile-time constant, setting it to false lets the compiler drop
 * every guarded call instead of testing the flag at run time.
 */
package pl.prinodex.commonutils;

public class Log {

    private static final boolean ENABLED = true;

    public static void debug(String tag, String msg, Throwable t) {
        if (ENABLED) {
            android.util.Log.d(tag, msg, t);
        }
    }

    public static void error(String tag, String msg, Throwable t) {
        if (ENABLED) {
            android.util.Log.e(tag, msg, t);
        }
    }

    public static void info(String tag, String msg, Throwable t) {
        if (ENABLED) {
            android.util.Log.i(tag, msg, t);
        }
    }

    public static void verbose(String tag, String msg, Throwable t) {
        if (ENABLED) {
            android.util.Log.v(tag, msg, t);
        }
    }

    public static void warn(String tag, String msg, Throwable t) {
        if (ENABLED) {
            android.util.Log.w(tag, msg, t);
        }
    }

    /**
     * android.util.Log.wtf reports a condition that should never happen and, depending on system
     * settings, may terminate the process.
     */
    public static void wtf(String tag, String msg, Throwable t) {
        if (ENABLED) {
            android.util.Log.wtf(tag, msg, t);
        }
    }

    public static void debug(String tag, String msg) {
        if (ENABLED) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (ENABLED) {
            android.util.Log.e(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (ENABLED) {
            android.util.Log.i(tag, msg);
        }
    }

    public static void verbose(String tag, String msg) {
        if (ENABLED) {
            android.util.Log.v(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (ENABLED) {
            android.util.Log.w(tag, msg);
        }
    }

    public static void wtf(String tag, String msg) {
        if (ENABLED) {
            android.util.Log.wtf(tag, msg);
        }
    }

    /**
     * Not gated by ENABLED, so it returns the formatted trace even when logging is turned off.
     */
    public static String getStackTrace(Throwable throwable) {
        return android.util.Log.getStackTraceString(throwable);
    }

}
