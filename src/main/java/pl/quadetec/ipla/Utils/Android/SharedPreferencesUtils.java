/*
 * Static wrapper around one private SharedPreferences file and a single shared Editor. Each
 * accessor lazily runs initialize when either field is null, then reads from preferences or writes
 * through editor and applies the change. Failures are swallowed: writes silently do nothing and
 * reads fall back to the caller's default. The same happens when no app context exists, since
 * initialization then leaves both fields null. Objects are stored as JSON strings through Jackson.
 */
package pl.quadetec.ipla.Utils.Android;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Set;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.IplaProcess;

public class  SharedPreferencesUtils {
    private static String TAG = SharedPreferencesUtils.class.getSimpleName();
    /**
     * Package-private so PreferencesPreloadRunnable can read it from its background thread.
     */
    static SharedPreferences preferences;
    /**
     * One editor shared by every writer; each put is applied right away, so no change is left
     * pending.
     */
    private static SharedPreferences.Editor editor;

    public static void initialize() {
        Context context = IplaProcess.getAppContext();

        initPreferences(context);
    }

    /**
     * If initialize leaves editor null, the call throws inside the try and the write is silently
     * lost; the other put methods behave the same way.
     */
    public static void putInt(String key, int value) {
        try {
            if (preferences == null || editor == null) {
                initialize();
            }

            editor.putInt(key, value);
            editor.apply();
        } catch (Exception e) {
        }
    }

    /**
     * A null context returns early and leaves the fields unset, so the next accessor retries. Each
     * successful call starts a new thread that calls getAll, loading the file off the caller's
     * thread.
     */
    public static void initPreferences(Context context) {
        if (context==null)
            return;

        preferences = context.getSharedPreferences("ipla_shared_preferences_settings", Context.MODE_PRIVATE);
        editor = preferences.edit();

        Thread preloadThread = new Thread(new PreferencesPreloadRunnable());
        preloadThread.start();
    }

    public static void putString(String key, String value) {
        try {

            if (preferences == null || editor == null) {
                initialize();
            }
            editor.putString(key, value);
            editor.apply();
        } catch (Exception e) {
        }
    }

    public static void putBoolean(String key, boolean value) {
        try {
            if (preferences == null || editor == null) {
                initialize();
            }

            editor.putBoolean(key, value);
            editor.apply();
        } catch (Exception e) {
        }
    }

    public static void putLong(String key, long value) {
        try {
            if (preferences == null || editor == null) {
                initialize();
            }
            editor.putLong(key, value);
            editor.apply();
        } catch (Exception e) {
        }
    }

    /**
     * The int default is widened to long and is also returned on any exception.
     */
    public static long getLong(String key, int defaultValue) {
        try {
            if (preferences == null || editor == null) {
                initialize();
            }
            return preferences.getLong(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String getString(String key, String defaultValue) {
        try {
            if (preferences == null || editor == null) {
                initialize();
            }
            return preferences.getString(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static void putStringSet(String key, Set<String> value) {
        try {
            if (preferences == null || editor == null) {
                initialize();
            }

            editor.putStringSet(key, value);
            editor.apply();
        } catch (Exception e) {
        }
    }

    public static int getInt(String key, int defaultValue) {
        try {
            if (preferences == null || editor == null) {
                initialize();
            }

            return preferences.getInt(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        try {
            if (preferences == null || editor == null) {
                initialize();
            }

            return preferences.getBoolean(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Serializes value to JSON and stores it with commit, which writes synchronously, unlike the
     * apply used elsewhere. Returns false, after logging, if serialization or storing throws.
     */
    public static <T> boolean putObject(String key, T value) {

        try {
            if (preferences == null || editor == null) {
                initialize();
            }

            ObjectMapper mapper = new ObjectMapper();
            String objectString = mapper.writeValueAsString(value);
            editor.putString(key, objectString);
            editor.commit();
            return true;

        } catch (Exception e) {
            DebugLog.debug(TAG, "Store object exception: " + e);
        }

        return false;
    }

    /**
     * Maps the stored JSON string onto cls. Returns null when the key is absent, when parsing
     * fails, or when preferences could not be initialized.
     */
    public static <T> T getObject(String key, Class<T> cls) {
        try {
            if (preferences == null || editor == null) {
                initialize();
            }


            String objectString = preferences.getString(key, null);
            if (objectString != null) {
                ObjectMapper mapper = new ObjectMapper();
                return mapper.readValue(objectString, cls);
            }
        } catch (Exception e) {
            DebugLog.debug(TAG, "Get object exception: " + e);
        }

        return null;
    }

    /**
     * The given set serves both as the default for a missing key and as the result on any
     * exception.
     */
    public static Set<String> getStringSet(String key, Set<String> value) {
        try {
            if (preferences == null || editor == null) {
                initialize();
            }

            return preferences.getStringSet(key, value);
        } catch (Exception e) {
            return value;
        }
    }

    private static void removeKey(String key) {
        try {
            if (preferences != null) {
                preferences.edit().remove(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
