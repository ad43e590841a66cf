/*
 * Keeps watched progress in a Sugar ORM table of WatchedContentEntry rows and converts to and from
 * WatchedContentData at the edges. initSugarORM has to run before any other call, and
 * terminateSugarORM ends the Sugar session. The read, save and clear calls catch runtime errors
 * and only log them. saveAll instead runs its writes on a background thread and reports one
 * success or failure through a ResultCallback. Every save removes the row with the same media id
 * before inserting, so each id keeps one row.
 */
package pl.quadetec.ipla.Media.WatchedContent;

import android.content.Context;
import android.os.AsyncTask;

import com.orm.SugarContext;
import com.orm.SugarRecord;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.prinodex.flexidataadapter.media.WatchedContentData;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Common.ResultCallback;

/**
 * The local database (Sugar ORM) of watched progress: one WatchedContentEntry per media id.
 */
public class WatchedContentDBManager {

    private static final String TAG = "WatchedContentDBManager";

    public static void initSugarORM(Context context) {
        SugarContext.init(context);
    }

    public static void terminateSugarORM() {
        SugarContext.terminate();
    }

    /**
     * Builds a map keyed by media id and skips rows that have no media id. A failure is logged,
     * and whatever was gathered before it is returned, so an error looks like an empty or short
     * store.
     */
    public static Map<String, WatchedContentData> getAll() {
        Map<String, WatchedContentData> map = new HashMap<>();
        try {
            List<WatchedContentEntry> entries = SugarRecord.listAll(WatchedContentEntry.class);
            for (WatchedContentEntry entry : entries) {
                if (entry.mediaId != null) {
                    map.put(entry.mediaId, entry.toData());
                }
            }
        } catch (RuntimeException e) {
            DebugLog.debug(TAG, "getAll failed: " + e.getMessage());
        }
        return map;
    }

    public static void clearAll() {
        try {
            SugarRecord.deleteAll(WatchedContentEntry.class);
        } catch (RuntimeException e) {
            DebugLog.debug(TAG, "clearAll failed: " + e.getMessage());
        }
    }

    /**
     * Replaces the row of the same media id.
     */
    public static void save(WatchedContentData data) {
        // Data without a media id string is ignored, since the row is keyed by that string.
        if (data == null || data.mediaId == null || data.mediaId.id == null) {
            return;
        }
        try {
            // The old row is removed first so that mediaId, which is @Unique on the entry, keeps a
            // single row per id. media_id is the column Sugar uses for the mediaId field.
            SugarRecord.deleteAll(WatchedContentEntry.class, "media_id = ?", data.mediaId.id);
            new WatchedContentEntry(data).save();
        } catch (RuntimeException e) {
            DebugLog.debug(TAG, "save failed: " + e.getMessage());
        }
    }

    /**
     * Does the same as save but lets a runtime error escape, so saveAll can stop and report
     * failure.
     */
    private static void saveOrThrow(WatchedContentData data) {
        if (data == null || data.mediaId == null || data.mediaId.id == null) {
            return;
        }
        SugarRecord.deleteAll(WatchedContentEntry.class, "media_id = ?", data.mediaId.id);
        new WatchedContentEntry(data).save();
    }

    /**
     * Saves every entry in the background; the callback hears the outcome.
     */
    public static void saveAll(final Map<String, WatchedContentData> map, final ResultCallback callback) {
        // The thread pool executor lets this task run alongside other AsyncTasks instead of
        // waiting in the serial queue.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                try {
                    // The first entry that throws ends the loop. Entries written before it stay
                    // stored and the rest are not written. A null map also throws here and counts
                    // as failure.
                    for (WatchedContentData data : map.values()) {
                        saveOrThrow(data);
                    }
                    return true;
                } catch (RuntimeException e) {
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean ok) {
                // Runs on the main thread; with no callback the outcome is dropped.
                if (callback == null) {
                    return;
                }
                if (ok) {
                    callback.onSuccess();
                } else {
                    callback.onFail();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
