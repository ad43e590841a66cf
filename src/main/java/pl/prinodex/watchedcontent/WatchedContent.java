package pl.prinodex.watchedcontent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import pl.prinodex.flexidataadapter.media.WatchedContentData;
import pl.quadetec.ipla.Media.WatchedContent.WatchedContentUtils;

/**
 * The user's watched positions (resume points), kept in memory, stored through the listener and
 * kept in step with the backend: preload fetches what changed since the last download, save
 * stores a new position locally.
 */
public class WatchedContent {

    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    private static final Map<String, WatchedContentData> cache = new HashMap<>();

    private WatchedContentInterface listener;
    private volatile boolean dataPreloaded;

    public void setListener(WatchedContentInterface listener) {
        this.listener = listener;
    }

    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void destroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onUserChanged(UserChangedEvent event) {
        clear();
    }

    /**
     * The stored position of a material, or null.
     */
    public static WatchedContentData getWatchedContentData(String id) {
        if (id == null) {
            return null;
        }
        synchronized (cache) {
            return cache.get(id);
        }
    }

    /**
     * Loads the stored positions and, for a signed-in user, the ones that changed on the backend
     * since the last download (a newer watch time wins). Runs on the caller's thread.
     */
    public void preload(boolean loggedIn) {
        if (listener == null) {
            return;
        }
        Map<String, WatchedContentData> stored = listener.getAll();
        synchronized (cache) {
            if (stored != null) {
                cache.putAll(stored);
            }
        }
        if (!loggedIn) {
            dataPreloaded = true;
            listener.postMediaChangeEvent();
            return;
        }
        String now = now();
        WatchedContentDownloadResult result = listener.getLatelyWatchedContentDataList(listener.getPreloadDataTimeStamp(), 1, null, null, null, null, null, null);
        if (result != null) {
            merge(result.getWatchedContentDataList());
            synchronized (cache) {
                listener.saveAll(new HashMap<>(cache));
            }
            listener.setPreloadDataTimeStamp(now);
        }
        dataPreloaded = true;
        listener.postMediaChangeEvent();
    }

    public boolean isDataPreloaded() {
        return dataPreloaded;
    }

    /**
     * One page of watched materials from the backend; the positions in it update the cache.
     */
    public WatchedContentDownloadResult downloadLatelyWatchedContent(String lastTimeStamp, int numberOfElements, Float maxPercent, Float minPercent, Integer daysBack, Integer iplaVersion, Integer windowsVersion, Integer androidVersion) {
        if (listener == null) {
            return null;
        }
        WatchedContentDownloadResult result = listener.getLatelyWatchedContentDataList(lastTimeStamp, numberOfElements, maxPercent, minPercent, daysBack, iplaVersion, windowsVersion, androidVersion);
        if (result != null) {
            merge(result.getWatchedContentDataList());
        }
        return result;
    }

    /**
     * The position of a material: from memory, else asked from the backend.
     */
    public WatchedContentData fetchWatchedContentData(String id, int index) {
        WatchedContentData data = getWatchedContentData(id);
        if (data == null && listener != null) {
            data = listener.getWatchedContentData(id, index);
            if (data != null) {
                put(id, data);
            }
        }
        return data;
    }

    public void save(WatchedContentData data) {
        if (data == null || data.mediaId == null || data.mediaId.id == null) {
            return;
        }
        put(data.mediaId.id, data);
        if (listener != null) {
            listener.save(data);
            listener.postMediaChangeEvent();
        }
    }

    /**
     * Starts the material from the beginning next time.
     */
    public void resetPosition(String id) {
        WatchedContentData data = getWatchedContentData(id);
        if (data != null) {
            data.lastDuration = 0;
            data.lastPercent = 0;
            data.lastWatchTime = now();
            save(data);
        }
    }

    public void removeWatchedContent(String id) {
        synchronized (cache) {
            if (cache.remove(id) == null) {
                return;
            }
        }
        if (listener != null) {
            listener.clearAll();
            synchronized (cache) {
                listener.saveAll(new HashMap<>(cache));
            }
            listener.postMediaChangeEvent();
        }
    }

    /**
     * Percent of the material watched, or -1 when unknown.
     */
    public double getWatchedPosition(String id) {
        WatchedContentData data = getWatchedContentData(id);
        return data != null ? data.lastPercent : -1;
    }

    public double getProgress(String id) {
        return getWatchedPosition(id);
    }

    /**
     * Drops every position (e.g. at logout), also the stored ones and the download time.
     */
    public void clear() {
        synchronized (cache) {
            cache.clear();
        }
        dataPreloaded = false;
        if (listener != null) {
            listener.clearAll();
            listener.clearLastDataDownloadTimestamp();
        }
    }

    /**
     * Stores what is in memory; the instance stays usable.
     */
    public void release() {
        if (listener != null) {
            synchronized (cache) {
                listener.saveAll(new HashMap<>(cache));
            }
        }
    }

    private void merge(List<WatchedContentData> list) {
        synchronized (cache) {
            WatchedContentUtils.addWatchedContentDataListToMap(list, cache);
        }
    }

    private static void put(String id, WatchedContentData data) {
        synchronized (cache) {
            cache.put(id, data);
        }
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
