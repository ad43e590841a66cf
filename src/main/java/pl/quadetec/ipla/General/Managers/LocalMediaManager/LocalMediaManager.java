/*
 * Keeps three per-user lists of media ids (observed, recent and watch later) as in-memory caches
 * backed by a LocalMediaDatabase, and posts a UserMediaChangedEvent on the EventBus after changes.
 * Each list field stays null until it is first read or written, and then it is loaded from
 * storage. The shared storage is created on first need, with a key derived from the logged-in
 * account. Public readers return ids in reverse list order. addEntry moves an existing id to the
 * end, enforces the size caps and writes through to storage. onUserChanged drops every cache so
 * the next access reloads for the new account.
 */
package pl.quadetec.ipla.General.Managers.LocalMediaManager;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.GUI.recentmedia.RecentMediaDatabase;
import pl.quadetec.ipla.GUI.watchlater.WatchLaterDatabase;
import pl.quadetec.ipla.GUI.models.UserMediaChangedEvent;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.Utils.DateUtils;
import pl.quadetec.ipla.Utils.Android.DataMasker;

public class LocalMediaManager {


    private final static boolean DEBUG = false;
    private final static String LOG_TAG = "LocalMediaManager";


    /**
     * Caps the list sizes; addEntry evicts the entry at index 0 once a list has reached its cap.
     */
    private static final int MAX_WATCH_LATER = 100;
    private static final int MAX_RECENT = 50;
    /**
     * Shared by all lists and opened for one user key; null until initStorage, a load method or
     * addEntry creates it, and reset to null by onUserChanged.
     */
    private static LocalMediaDatabase storage;
    /**
     * A null list means "not loaded yet", while an empty list means loaded with no entries; every
     * method tells these two states apart.
     */
    private static List<LocalMediaEntity> observedList;
    private static List<LocalMediaEntity> recentList;
    private static List<LocalMediaEntity> watchLaterList;

    public static ArrayList<String> getObserved() {
        // Any failure during the lazy load is swallowed and reported as null rather than an empty
        // list, so callers must handle null.
        try {
            if (observedList == null) {
                loadObserved();
            }

            return toTitles(observedList);
        } catch (Throwable t) {
            return null;
        }
    }

    public static ArrayList<String> getTitlesByType(LocalMediaEntity.LOCAL_TYPE type) {
        // Returns null for a type that no case handles.
        switch (type) {
            case TYPE_OBSERVED:
                return getObserved();
            case TYPE_RECENT:
                return getRecent();
            case TYPE_WATCHLATER:
                return getWatchLater();
        }

        return null;
    }

    public static ArrayList<String> getWatchLater() {
        try {
            if (watchLaterList == null) {
                loadWatchLater();
            }

            return toTitles(watchLaterList);
        } catch (Throwable t) {
            return null;
        }
    }

    private static String getUserKey(String userName) {
        // An explicit non-empty userName wins; otherwise the account's fallback login is used, and
        // a logged-out user gives a null key.
        String key = userName;
        if (key == null || key.isEmpty()) {
            if (AccountManager.getInstance().isLoggedIn()) {
                key = AccountManager.getInstance().getFallbackLogin();
            } else {
                key = null;
            }
        }
        // A non-null key is passed through DataMasker.maskEmail before
        // LocalMediaDatabase.databaseName turns it into the database name; a null key goes to
        // databaseName unchanged.
        return LocalMediaDatabase.databaseName(key != null ? DataMasker.maskEmail(key) : key);
    }

    private static void clearAll() {
        // Storage is cleared even for lists that were never loaded, but only loaded lists are
        // flagged as changed, because an unloaded list will read the now-empty tables when it
        // first loads.
        storage.clearAll();
        boolean isObservedChanged = false;
        boolean isRecentChanged = false;
        boolean isWatchLaterChanged = false;
        if (recentList != null) {
            recentList.clear();
            isRecentChanged = true;
        }

        if (watchLaterList != null) {
            watchLaterList.clear();
            isWatchLaterChanged = true;
        }

        if (observedList != null) {
            observedList.clear();
            isObservedChanged = true;
        }

        notifyChanged(isObservedChanged, isRecentChanged, isWatchLaterChanged);
    }

    private static String getDefaultUserKey() {
        return getUserKey(null);
    }

    private static void loadObserved() {
        if (storage == null) {
            // The first load of any list opens storage for the default user key, and the other
            // lists then reuse this instance.
            storage = new LocalMediaDatabase(IplaProcess.getInstance(), getDefaultUserKey());
        }
        observedList = storage.getEntries(LocalMediaEntity.LOCAL_TYPE.TYPE_OBSERVED);
    }

    private static void loadRecent() {
        if (storage == null) {
            storage = new LocalMediaDatabase(IplaProcess.getAppContext(), getDefaultUserKey());
        }
        recentList = storage.getEntries(LocalMediaEntity.LOCAL_TYPE.TYPE_RECENT);
    }

    private static void loadWatchLater() {
        // Passing null makes getUserKey fall back to the logged-in account, the same as
        // getDefaultUserKey.
        loadWatchLaterForKey(null);
    }

    private static void notifyRecentUpdated() {
        if (MainActivity.getInstance() == null) {
        }
    }

    private static void notifyWatchLaterUpdated() {
        if (MainActivity.getInstance() == null) {
        }
    }

    private static ArrayList<String> toTitles(List<LocalMediaEntity> list) {
        ArrayList<String> objects = new ArrayList<String>();

        if (list != null) {
            // Null entries are skipped, but entries with a null media id are added as null titles.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    objects.add(list.get(i).getMediaId());
                }
            }
        }
        // addEntry appends new entries at the end, so reversing puts the most recently added id
        // first; for example, [a, b, c] gives [c, b, a].
        Collections.reverse(objects);
        return objects;
    }

    public static void removeWatchLater(String mediaId) {
        // Only the in-memory list changes here; addEntry rewrites the storage table itself after
        // calling this.
        if (watchLaterList != null) {
            for (int i = 0; i < watchLaterList.size(); i++) {
                if (watchLaterList.get(i) != null && watchLaterList.get(i).getMediaId() != null) {
                    if (watchLaterList.get(i).getMediaId().equals(mediaId)) {
                        watchLaterList.remove(i);
                        return;
                    }
                }
            }
            notifyChanged(false, false, true);
        }
    }

    public static boolean containsTitle(String mediaId, LocalMediaEntity.LOCAL_TYPE type) {
        // A null id is never reported as present, even if a stored entry has a null id.
        if (mediaId == null) {
            return false;
        }

        ArrayList<String> objects = null;
        switch (type) {
            // Each getter loads its list if needed, so this check can trigger a database read.
            case TYPE_OBSERVED:
                objects = getObserved();
                break;
            case TYPE_RECENT:
                objects = getRecent();
                break;
            case TYPE_WATCHLATER:
                objects = getWatchLater();
                break;
        }

        if (objects == null) {
            // A load failure is reported as "not contained".
            return false;
        }

        for (int i = 0; i < objects.size(); i++) {
            if (mediaId.equals(objects.get(i))) {
                return true;
            }
        }

        return false;
    }

    public static void onUserChanged() {
        DebugLog.verbose(LOG_TAG, "Refresh local database on user change");
        // Storage is dropped along with the caches so that initStorage reopens it under the new
        // account's key; the lists are then reloaded lazily on next access.
        storage = null;
        observedList = null;
        recentList = null;
        watchLaterList = null;
        initStorage(IplaProcess.getInstance());
    }

    public static void clearByType(LocalMediaEntity.LOCAL_TYPE type) {
        // Needs storage to be open already (via initStorage or an earlier load); a null storage
        // throws here.
        storage.clearTable(type);
        boolean isObservedChanged = false;
        boolean isRecentChanged = false;
        boolean isWatchLaterChanged = false;
        switch (type) {
            case TYPE_OBSERVED:
                if (observedList != null) {
                    observedList.clear();
                    isObservedChanged = true;
                }
                break;
            case TYPE_RECENT:
                if (recentList != null) {
                    recentList.clear();
                    isRecentChanged = true;
                }
                break;
            case TYPE_WATCHLATER:
                if (watchLaterList != null) {
                    watchLaterList.clear();
                    isWatchLaterChanged = true;
                }
                break;
        }

        notifyChanged(isObservedChanged, isRecentChanged, isWatchLaterChanged);
    }

    private static void loadWatchLaterForKey(String userName) {

        // userName matters only when storage does not exist yet; an open storage keeps its current
        // key whatever name is passed.
        if (storage == null) {
            storage = new LocalMediaDatabase(IplaProcess.getInstance(), getUserKey(userName));
        }

        watchLaterList = storage.getEntries(LocalMediaEntity.LOCAL_TYPE.TYPE_WATCHLATER);
    }

    public static ArrayList<String> getRecent() {
        try {
            if (recentList == null) {
                loadRecent();
            }

            return toTitles(recentList);
        } catch (Throwable t) {
            return null;
        }
    }

    private static void removeOldest(LocalMediaEntity.LOCAL_TYPE type) {
        // Only the watch later and recent lists are capped, so any other type falls through to the
        // recent list.
        List<LocalMediaEntity> list = type == LocalMediaEntity.LOCAL_TYPE.TYPE_WATCHLATER ? watchLaterList : recentList;
        if (storage != null && list != null && !list.isEmpty()) {
            // Index 0 is the oldest entry, since new entries are appended at the end. The table is
            // cleared and rewritten in full from the trimmed list.
            storage.clearTable(type);
            list.remove(0);
            storage.insertAll(list);
        }
    }

    private static void removeTitle(String mediaId, LocalMediaEntity.LOCAL_TYPE type) {
        // Changes only the in-memory list and notifies on the first match; removeEntry deletes the
        // stored row afterwards.
        switch (type) {
            case TYPE_OBSERVED:
                if (observedList != null) {
                    for (int i = 0; i < observedList.size(); i++) {
                        if (observedList.get(i) != null && observedList.get(i).getMediaId() != null) {
                            if (observedList.get(i).getMediaId().equals(mediaId)) {
                                observedList.remove(i);
                                notifyChanged(true, false, false);
                                return;
                            }
                        }
                    }
                }
                break;
            case TYPE_RECENT:
                if (recentList != null) {
                    for (int i = 0; i < recentList.size(); i++) {
                        if (recentList.get(i) != null && recentList.get(i).getMediaId() != null) {
                            if (recentList.get(i).getMediaId().equals(mediaId)) {
                                recentList.remove(i);
                                notifyChanged(false, true, false);
                                return;
                            }
                        }
                    }
                }
                break;
            case TYPE_WATCHLATER:
                if (watchLaterList != null) {
                    for (int i = 0; i < watchLaterList.size(); i++) {
                        if (watchLaterList.get(i) != null && watchLaterList.get(i).getMediaId() != null) {
                            if (watchLaterList.get(i).getMediaId().equals(mediaId)) {
                                watchLaterList.remove(i);
                                notifyChanged(false, false, true);
                                return;
                            }
                        }
                    }
                }
                break;
        }
    }

    public static void removeRecent(String mediaId) {
        if (recentList != null) {
            for (int i = 0; i < recentList.size(); i++) {
                if (recentList.get(i) != null && recentList.get(i).getMediaId() != null) {
                    if (recentList.get(i).getMediaId().equals(mediaId)) {
                        recentList.remove(i);
                        return;
                    }
                }
            }
            notifyChanged(false, true, false);
        }
    }

    public static void removeEntry(String mediaId, LocalMediaEntity.LOCAL_TYPE type) {
        // The watch event is sent for recent and watch later removals only, before the list and
        // storage are touched.
        if (type != LocalMediaEntity.LOCAL_TYPE.TYPE_OBSERVED) {
            AppEvents.getInstance().sendEvent(AppEventFactory.toWatchEvent(mediaId, false));
        }

        removeTitle(mediaId, type);
        // Needs storage to be open; unlike addEntry, this method never creates it.
        storage.deleteByMediaId(mediaId, type);
    }


    public static void addEntry(String mediaId, LocalMediaEntity.LOCAL_TYPE type) {
        // A null userName makes storage, if it has to be created, use the logged-in account's key.
        addEntry(mediaId, type, null);
    }

    public static void addEntry(String mediaId, LocalMediaEntity.LOCAL_TYPE type, String userName) {
        boolean isWatchLaterChanged = false;
        boolean isRecentChanged = false;
        boolean isObservedChanged = false;

        if (type != LocalMediaEntity.LOCAL_TYPE.TYPE_OBSERVED) {
            // The watch event is sent before the try block, so it goes out even if the later list
            // or storage update fails.
            AppEvents.getInstance().sendEvent(AppEventFactory.toWatchEvent(mediaId, true));
        }

        try {
            // The timestamp is the current date and time joined by an underscore, and it is stored
            // with the entity.
            final String timestamp = DateUtils.getCurrentDate() + "_" + DateUtils.getCurrentTime();

            final LocalMediaEntity entity = new LocalMediaEntity(mediaId, timestamp, type);

            switch (type) {
                case TYPE_WATCHLATER:
                    if (watchLaterList == null) {
                        // Only this branch uses userName for the first load; recent and observed
                        // loads always use the default key.
                        loadWatchLaterForKey(userName);
                    }
                    boolean found = false;
                    // An existing id is moved to the end instead of duplicated. Because removing
                    // it changes the list's order, the whole table is later rewritten rather than
                    // one row inserted.
                    if (containsTitle(mediaId, LocalMediaEntity.LOCAL_TYPE.TYPE_WATCHLATER)) {
                        removeWatchLater(mediaId);
                        found = true;
                    }

                    // The cap is checked after any duplicate is removed. Example: with 100
                    // distinct entries and a new id, the oldest is evicted (99) and the new one
                    // appended (100); re-adding an existing id gives 99, and then 100 without
                    // eviction.
                    if (watchLaterList.size() >= MAX_WATCH_LATER) {
                        removeOldest(LocalMediaEntity.LOCAL_TYPE.TYPE_WATCHLATER);
                    }

                    watchLaterList.add(entity);
                    isWatchLaterChanged = true;
                    // Storage is normally already open from the load above; this check covers the
                    // case where the load left it null.
                    if (storage == null) {
                        storage = new LocalMediaDatabase(IplaProcess.getInstance(), getDefaultUserKey());
                    }

                    if (found) {
                        storage.clearTable(LocalMediaEntity.LOCAL_TYPE.TYPE_WATCHLATER);
                        storage.insertAll(watchLaterList);
                    } else {
                        saveEntity(entity);
                    }
                    notifyWatchLaterUpdated();
                    break;
                case TYPE_RECENT:
                    if (recentList == null) {
                        loadRecent();
                    }

                    found = false;
                    if (containsTitle(mediaId, LocalMediaEntity.LOCAL_TYPE.TYPE_RECENT)) {
                        removeRecent(mediaId);
                        found = true;
                    }

                    // The same rule as watch later, with a cap of 50 entries.
                    if (recentList.size() >= MAX_RECENT) {
                        removeOldest(LocalMediaEntity.LOCAL_TYPE.TYPE_RECENT);
                    }

                    recentList.add(entity);
                    isRecentChanged = true;

                    if (storage == null) {
                        storage = new LocalMediaDatabase(IplaProcess.getInstance(), getUserKey(userName));
                    }

                    if (found) {
                        storage.clearTable(LocalMediaEntity.LOCAL_TYPE.TYPE_RECENT);
                        storage.insertAll(recentList);
                    } else {
                        saveEntity(entity);
                    }
                    notifyRecentUpdated();
                    break;
                case TYPE_OBSERVED:
                    if (observedList == null) {
                        loadObserved();
                    }

                    found = false;
                    if (containsTitle(mediaId, LocalMediaEntity.LOCAL_TYPE.TYPE_OBSERVED)) {
                        removeObserved(mediaId);
                        found = true;
                    }
                    // Observed entries have no cap; an existing id is moved to the end in the same
                    // way as the other types.
                    isObservedChanged = true;
                    observedList.add(entity);
                    if (storage == null) {
                        storage = new LocalMediaDatabase(IplaProcess.getInstance(), getDefaultUserKey());
                    }

                    if (found) {
                        storage.clearTable(LocalMediaEntity.LOCAL_TYPE.TYPE_OBSERVED);
                        storage.insertAll(observedList);
                    } else {
                        saveEntity(entity);
                    }
            }

            // Sends one combined notification for whichever list changed in this call.
            notifyChanged(isObservedChanged, isRecentChanged, isWatchLaterChanged);
        } catch (Throwable t) {
            // Any failure in the list or storage update is printed and swallowed, so the caller
            // gets no signal that the add failed.
            System.out.println("Error " + t.toString());
        }
    }

    public static void initStorage(Context appContext) {
        // Does nothing if storage is already open or no context is given, so it can be called more
        // than once.
        if ( storage == null && appContext != null){
            storage = new LocalMediaDatabase(appContext, getDefaultUserKey());
        }
    }

    private static void notifyChanged(boolean isObservedChanged, boolean isRecentChanged, boolean isWatchLaterChanged) {
        // The middle flag of the event is always passed as false, so a change reported only for
        // the recent list posts no event and instead logs an error.
        if (isObservedChanged || isWatchLaterChanged) {
            EventBus.getDefault().post(new UserMediaChangedEvent(isObservedChanged, false, isWatchLaterChanged));
        } else {
            DebugLog.error(LOG_TAG, "No change reported, user media changed event not posted");
        }
    }

    public static void removeObserved(String mediaId) {
        // Changes only the in-memory list, like removeWatchLater; the caller is responsible for
        // storage.
        if (observedList != null) {
            for (int i = 0; i < observedList.size(); i++) {
                if (observedList.get(i) != null && observedList.get(i).getMediaId() != null) {

                    if (observedList.get(i).getMediaId().equals(mediaId)) {
                        observedList.remove(i);
                        return;
                    }
                }
            }
            notifyChanged(true, false, false);
        }
    }

    private static void saveEntity(LocalMediaEntity entity) {
        // Needs storage to be open; addEntry makes sure of this before it calls here.
        storage.insert(entity);
    }

    /**
     * Moves entries from the legacy recent and watch later databases into the local media storage
     * and deletes the legacy databases.
     */
    public static void migrateLegacyDatabases(Context appContext) {

        // Each legacy database is migrated only if its file exists, and is then deleted, so this
        // does nothing on later runs.
        if (appContext.getDatabasePath("recentManager").exists()) {
            List<LocalMediaEntity> entries = new RecentMediaDatabase(IplaProcess.getInstance()).getAllEntities();

            for (int i = 0; i < entries.size(); i++) {
                // Replaying through addEntry applies duplicate handling and the 50-entry recent
                // cap, and it sends one watch event and one notification per entry.
                addEntry(entries.get(i).getMediaId(), LocalMediaEntity.LOCAL_TYPE.TYPE_RECENT);
            }

            entries.clear();
            // The legacy database is deleted even if some addEntry calls failed, because addEntry
            // swallows its own errors.
            appContext.deleteDatabase("recentManager");
        }
        if (appContext.getDatabasePath("watchLaterManager").exists()) {
            List<LocalMediaEntity> entries = new WatchLaterDatabase(IplaProcess.getInstance()).getAll();

            for (int i = 0; i < entries.size(); i++) {
                // The watch later entries go through the same replay, with the 100-entry cap.
                addEntry(entries.get(i).getMediaId(), LocalMediaEntity.LOCAL_TYPE.TYPE_WATCHLATER);
            }

            entries.clear();
            appContext.deleteDatabase("watchLaterManager");
        }
    }

}
