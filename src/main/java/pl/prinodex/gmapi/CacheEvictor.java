/*
 * Deletes each entry of the shared CacheManager map whose expiry, in epoch seconds, has already
 * passed; it runs as a Runnable on a thread started per eviction request, so callers do not wait
 * for it.
 */
package pl.prinodex.gmapi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class CacheEvictor implements Runnable {
    final CacheManager cacheManager;

    CacheEvictor(CacheManager instance){
        this.cacheManager = instance;
    }

    public void run() {
        List<String> keys = new ArrayList<>();
        if(cacheManager.entries != null) {
            for (Map.Entry<String, CacheManager.CacheEntry> entry : cacheManager.entries.entrySet())
                if (entry.getValue() != null && (System.currentTimeMillis() / 1000) > entry.getValue().expiresAt)
                    keys.add(entry.getKey());

            // A second pass removes the collected keys once the scan of the entry set has
            // finished.
            for (String key:keys)
                cacheManager.entries.remove(key);
        }
    }
}
