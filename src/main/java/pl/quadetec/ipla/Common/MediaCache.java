/*
 * Keeps MediaDef objects by media id behind soft references, so the garbage collector may reclaim
 * them. put stamps each entry with seconds of uptime. evictExpired, run at the start of putAll,
 * drops entries that are past the live or VOD lifetime or already reclaimed. The fetch methods
 * return a still-held entry or otherwise ask GetMediaServicesRPC, without storing what they fetch.
 */
package pl.quadetec.ipla.Common;

import android.os.SystemClock;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Utils.AppUtils;

/**
 * Cache obiektów MediaDef z czasem wygaśnięcia (VOD 1h, live 5 min).
 */
public class MediaCache {

    private static final int MAX_RETRIES = 3;
    public static final String TAG = "MediaDefCache";
    public static final boolean DEBUG = false;

    static MediaCache instance;

    /**
     * Insertion-ordered, so iteration starts at the earliest inserted key. Putting an existing id
     * again replaces the value but keeps its position.
     */
    Map<String, SoftReference<MediaDef>> cache = new LinkedHashMap<>();

    public static final int VOD_TTL_SECONDS = 60 * 60; // 1 godzina
    public static final int LIVE_TTL_SECONDS = 5 * 60; // 5 min

    public static MediaCache getInstance() {
        if(instance == null){
            instance = new MediaCache();
        }
        return instance;
    }

    public void put(MediaDef mediaDef){
        // Only normal-variant defs are stored, and a repeat put resets the timestamp that
        // evictExpired ages from.
        if (mediaDef.isNormalVariant()) {
            mediaDef.updatedAt = SystemClock.elapsedRealtime() / 1000;
            cache.put(mediaDef.getMediaId(), new SoftReference<>(mediaDef));
        }
    }

    public void removeOldest() {
        Iterator<String> iter = cache.keySet().iterator();
        while(iter.hasNext()){
            String key = iter.next();
            cache.remove(key);
            break;
        }
    }

    public void evictExpired() {
        Iterator<Map.Entry<String, SoftReference<MediaDef>>> iter = cache.entrySet().iterator();
        while(iter.hasNext() ){
            Map.Entry<String, SoftReference<MediaDef>> entry = iter.next();
            MediaDef def = entry.getValue().get();
            if ( def != null ) {
                // Example: a live def stamped at 1000 s is removed once uptime passes 1300 s,
                // while a VOD def stamped at the same time lasts until uptime passes 4600 s.
                if( (SystemClock.elapsedRealtime() / 1000 - def.updatedAt) > (def.isLive() ? LIVE_TTL_SECONDS : VOD_TTL_SECONDS) ) {
                    iter.remove();
                }
            } else {
                iter.remove();
            }
        }
    }

    public void putAll(List<MediaDef> mediaDefList) {
        evictExpired();
        for (MediaDef def : mediaDefList) {
            put(def);
        }
    }

    public MediaDef fetchMedia(String mediaId, int paymentVersion) {
        if (cache.containsKey(mediaId)) {
            MediaDef def = cache.get(mediaId).get();
            if (def != null) {
                return def;
            }
        }

        MediaDef mediaDef = null;
        // Makes up to three attempts. A null result or any throwable counts as a failure, and the
        // second failure shows a retry toast. Every failure, including the last, sleeps a random
        // delay on the calling thread, and null is returned if all three fail.
        for (int i = 0; i < MAX_RETRIES; i++) {
            // Try many, best effort, ignore throwables
            try {
                mediaDef = GetMediaServicesRPC.getInstance().getMedia(mediaId, paymentVersion);
            } catch (Throwable throwable) {
            }
            if (mediaDef != null) {
                break;
            } else {
                if (i == 1) {
                    AppUtils.showRetryToast();
                }
                try {
                    Thread.sleep(AppUtils.randomDelay());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        return mediaDef;
    }

    public MediaDef fetchMediaByNumber(int number) {
        if (cache.containsKey(String.valueOf(number))) {
            MediaDef def = cache.get(String.valueOf(number)).get();
            if (def != null) {
                return def;
            }
        }

        // No retries here, and the category result's MediaDef is returned without being cached.
        return GetMediaServicesRPC.getInstance().getCategory(number).getMediaDef();
    }

    public void refreshAll(){
        for (String key : cache.keySet()){
            cache.get(key).get();
        }
    }
}
