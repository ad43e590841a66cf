/*
 * Static shortcuts to android.util.Log; most overloads use or prefix the fixed tag "flexi", while
 * logError(Class, ...) and logError(String, ...) use only the given name as the tag.
 */
package pl.prinodex.commonutils;

public class L {
    private static final String TAG = "flexi";

    public static void logError(String text) {
        android.util.Log.e(L.TAG, text);
    }

    public static void logInfo(String text) {
        android.util.Log.i(L.TAG, text);
    }

    public static void logError(Class clazz, String text) {
        android.util.Log.e(clazz.getSimpleName(), text);

    }

    public static void logInfo(Class clazz, String text) {
        android.util.Log.i(L.TAG + " " + clazz.getSimpleName(), text);
    }

    public static void logError(String clazz, String text) {
        android.util.Log.e(clazz, text);
    }

    /**
     * Logs at error level, not info.
     */
    public static void logNumber(Class clazz, int number) {
        android.util.Log.e(L.TAG + " " + clazz.getSimpleName(), "number: " + number);
    }
}
