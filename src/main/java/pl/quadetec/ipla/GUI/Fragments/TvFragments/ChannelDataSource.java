/*
 * Holds the channel list and program map for one channel type, filled by background tasks and
 * reused while fresh. loadChannels either answers from the cached mediaDefs and channelsCache or
 * starts a ChannelLoadTask thread. That task fills mediaDefs, positionById, filters and
 * channelsCache. refreshChannelsAsync starts a ChannelRefreshTask, which keeps its own one-minute
 * cache in lastChannels. The tasks write the package-private fields directly. ChannelLoadTask
 * rebuilds positionById from the same list it stores in mediaDefs, and next/previous navigation
 * depends on that match.
 */
package pl.quadetec.ipla.GUI.Fragments.TvFragments;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.ChannelItem;
import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Media.PriceAndRestrictionInfoUpdater;
import pl.quadetec.ipla.Utils.Constants;
import pl.quadetec.ipla.Utils.DateUtils;

/**
 * Zrodlo danych o kanalach telewizyjnych.
 * Odpowiada za pobieranie list kanalow, filtrowanie, buforowanie wynikow
 * i udostepnianie nawigacji miedzy kanalami (nastepny/poprzedni mediaId).
 */
public class ChannelDataSource {
    @SuppressWarnings("unused")
    private static final int MAX_RETRIES = 3;

    /**
     * Channel list from the last successful load, in API order; the indexes in positionById point
     * into this list.
     */
    List<MediaDef> mediaDefs;
    /**
     * Built up by addMediaDefs without duplicates; null until the first call.
     */
    List<MediaDef> filteredMediaDefs;
    List<Filter> filters;
    /**
     * Program map from the last successful ChannelRefreshTask, reused by later refreshes for up to
     * 60 seconds.
     */
    HashMap<String, List<ChannelItem>> lastChannels;
    /**
     * Maps a media id to its index in mediaDefs: ids [a, b, c] give a→0, b→1, c→2.
     */
    HashMap<String, Integer> positionById = new HashMap<>();
    /**
     * Set only by the first setFilters call; later calls leave it unchanged.
     */
    private List<Filter> appliedFilters;
    /**
     * elapsedRealtime at the start of the last ChannelLoadTask; loadChannels compares against it
     * for its five-minute cache window.
     */
    long lastLoadTime = 0;
    /**
     * elapsedRealtime at the start of the last network refresh in ChannelRefreshTask.
     */
    long lastRefreshTime = 0;
    /**
     * Login that the cached data belongs to. It is empty until a task sets it, and "none" after a
     * load made without a native account.
     */
    String loginName = "";

    /**
     * Program map from the last ChannelLoadTask, or from the first getChannels call when no load
     * has happened.
     */
    protected HashMap<String, List<ChannelItem>> channelsCache;
    Constants.CHANNEL_TYPE channelType;

    public ChannelDataSource(Constants.CHANNEL_TYPE channelType) {
        this.channelType = channelType;
    }

    /**
     * Refreshes price and restriction info on the given definitions through
     * PriceAndRestrictionInfoUpdater.
     */
    void updatePrices(List<MediaDef> defs) {
        new PriceAndRestrictionInfoUpdater().refreshAll(defs);
    }

    /**
     * Returns at once. The callback is invoked later on the new thread, not on the caller's
     * thread.
     */
    public void refreshChannelsAsync(final List<MediaDef> defs, final ChannelDataListener callback) {
        new Thread(new ChannelRefreshTask(this, defs, callback)).start();
    }

    /**
     * Example with ids [a, b, c]: id b gives index 2, which is below 3, so c is returned. Id c
     * gives 3, which is not below 3, so null. An unknown id also gives null.
     */
    public String getNextMediaId(String id) {
        if (positionById.containsKey(id)) {
            int index = positionById.get(id) + 1;
            if (index < positionById.size()) {
                return mediaDefs.get(index).getMediaId();
            }
        }
        return null;
    }

    /**
     * Id a gives index -1, so null; id b gives 0, so a.
     */
    public String getPreviousMediaId(String id) {
        if (positionById.containsKey(id)) {
            int index = positionById.get(id) - 1;
            if (index >= 0) {
                return mediaDefs.get(index).getMediaId();
            }
        }
        return null;
    }

    /**
     * Fetches only when no cache exists, and then only for this one id. The result becomes the
     * whole cache, so later calls for other ids read that same map.
     */
    public List<ChannelItem> getChannels(String mediaId) {
        if (mediaId == null) return null;
        if (channelsCache == null) {
            String[] mediaIds = new String[] { mediaId };
            channelsCache = fetchChannels(mediaIds);
        }
        return channelsCache == null ? null : channelsCache.get(mediaId);
    }

    /**
     * Pobiera liste kanalow z API i aktualny program dla kazdego kanalu.
     * Jesli odswiezenie nie jest wymuszone, ten sam uzytkownik jest zalogowany
     * i dane sa swieze (< 5 minut), zwraca cache bez ponownego pobierania.
     */
    public void loadChannels(final List<Filter> filters, final ChannelDataListener callback, boolean forceRefresh) {
        // elapsedRealtime counts time since boot, so changes to the wall clock do not affect the
        // cache age.
        long currentTime = SystemClock.elapsedRealtime();

        boolean loginMatch = false;
        // Any failure while reading the current login, such as a missing native account, leaves
        // loginMatch false and so forces a fetch.
        try {
            loginMatch = loginName.equalsIgnoreCase(AccountManager.getInstance().getNativeAccount().getLogin());
        } catch (Throwable e) {}

        // 5 * 60 * 1000 = 300000 ms. Passing forceRefresh as true always starts a new load.
        if (!forceRefresh && loginMatch && currentTime - lastLoadTime < 5 * 60 * 1000) {
            // A fresh but empty cache still falls through to a fetch. A cache hit calls back at
            // once on the caller's thread, with fromCache true.
            if (mediaDefs != null && channelsCache != null && mediaDefs.size() > 0 && channelsCache.size() > 0) {
                callback.onLoaded(mediaDefs, channelsCache, this.filters, true);
                return;
            }
        }

        // Otherwise the load and its callback run on a new thread.
        new Thread(new ChannelLoadTask(this, filters, callback)).start();
    }

    /**
     * Fetches channel programs for the given media ids, depending on the channel type.
     */
    public HashMap<String, List<ChannelItem>> fetchChannels(String[] mediaIds) {
        // LIVE asks for the program between now and a later date computed by DateUtils.addToDate,
        // as formatted timestamp strings. TV asks for the current program, passing 0 and 1. Any
        // other type returns null.
        switch (channelType) {
            case LIVE: {
                final Date now = Calendar.getInstance().getTime();
                final Date futureDate = DateUtils.addToDate(now, 6, 5);
                final String fromDate = DateUtils.formatDate(now, "yyyy-MM-dd'T'HH:mm:ss'Z'");
                final String toDate = DateUtils.formatDate(futureDate, "yyyy-MM-dd'T'HH:mm:ss'Z'");
                return GetMediaServicesRPC.getInstance().getChannelsProgram(mediaIds, fromDate, toDate);
            }
            case TV:
                return GetMediaServicesRPC.getInstance().getChannelsCurrentProgram(mediaIds, 0, 1);
        }
        return null;
    }

    public List<MediaDef> getPlayableMediaDefs() {
        // Returns null before addMediaDefs has ever been called; otherwise a new list each call.
        if (filteredMediaDefs == null) return null;
        List<MediaDef> playable = new ArrayList<>();
        for (MediaDef def : filteredMediaDefs) {
            if (!def.isAvailable()) {
                playable.add(def);
            }
        }
        return playable;
    }

    /**
     * Duplicates are detected with contains, so by MediaDef.equals, and first-seen order is kept.
     * Each check scans the list, so adding n items costs O(n²).
     */
    public void addMediaDefs(List<MediaDef> defs) {
        if (filteredMediaDefs == null) {
            filteredMediaDefs = new ArrayList<>();
        }
        for (MediaDef def : defs) {
            if (!filteredMediaDefs.contains(def)) {
                filteredMediaDefs.add(def);
            }
        }
    }

    /**
     * After this, currentTime - lastLoadTime equals the time since boot. So the next non-forced
     * loadChannels fetches again, unless the device booted less than five minutes ago. The refresh
     * cache in lastChannels is not affected.
     */
    public void invalidateCache() {
        lastLoadTime = 0;
    }

    /**
     * Ids come out in the same order as defs; a null list throws on size().
     */
    public static String[] toMediaIds(final List<MediaDef> defs) {
        String[] mediaIds = new String[defs.size()];
        for (int i = 0; i < defs.size(); i++) {
            mediaIds[i] = defs.get(i).getMediaId();
        }
        return mediaIds;
    }

    public void loadChannels(final List<Filter> filters, final ChannelDataListener callback) {
        loadChannels(filters, callback, false);
    }

    public List<MediaDef> getFilteredMediaDefs() {
        return filteredMediaDefs;
    }

    /**
     * Makes the same request as the LIVE branch of fetchChannels, but is static and ignores
     * channelType.
     */
    public static HashMap<String, List<ChannelItem>> fetchChannelMap(String[] mediaIds) {
        final Date now = Calendar.getInstance().getTime();
        final Date futureDate = DateUtils.addToDate(now, 6, 5);
        final String fromDate = DateUtils.formatDate(now, "yyyy-MM-dd'T'HH:mm:ss'Z'");
        final String toDate = DateUtils.formatDate(futureDate, "yyyy-MM-dd'T'HH:mm:ss'Z'");
        return GetMediaServicesRPC.getInstance().getChannelsProgram(mediaIds, fromDate, toDate);
    }

    /**
     * Stores a copy, so later changes to defs do not show up in mediaDefs.
     */
    public void setMediaDefs(List<MediaDef> defs) {
        mediaDefs = new ArrayList<>(defs);
    }

    /**
     * Case-insensitive linear scan; returns -1 when there is no match or no list. A null mediaId
     * throws once the list is non-empty.
     */
    public int indexOfMediaId(String mediaId) {
        if (mediaDefs != null && mediaDefs.size() > 0) {
            for (int i = 0; i < mediaDefs.size(); i++) {
                if (mediaId.equalsIgnoreCase(mediaDefs.get(i).getMediaId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    public List<MediaDef> getMediaDefs() {
        return mediaDefs != null ? mediaDefs : null;
    }

    public HashMap<String, List<ChannelItem>> getChannelCache() {
        return channelsCache;
    }

    public void setFilters(List<Filter> filters) {
        if (appliedFilters == null) {
            appliedFilters = new ArrayList<>(filters);
        }
    }

    /**
     * Case-insensitive match on Filter.name; the first match wins.
     */
    public Filter findFilterByName(String name) {
        if (appliedFilters == null) return null;
        for (Filter filter : appliedFilters) {
            if (filter.name.equalsIgnoreCase(name)) {
                return filter;
            }
        }
        return null;
    }

    /**
     * fromCache is true when the data came from a cache instead of a network call. Apart from
     * cache hits in loadChannels, callbacks arrive on a worker thread.
     */
    public interface ChannelDataListener {
        void onLoaded(List<MediaDef> defs, HashMap<String, List<ChannelItem>> map, List<Filter> filters, boolean fromCache);
        void onError();
        void onEmpty();
    }
}
