/*
 * Caches service responses in a local Sugar ORM table as gzip-compressed CacheObject rows keyed by
 * cache name and stamped with an expiry in epoch seconds. A caller gets an InspectorGadget from
 * getInspector and passes it to the HTTP layer so inspect can read Cache-Control. It then hands
 * the body to setContent, which saves it only when a positive max-age was seen. Reads go through
 * isInCache, which checks expiry itself, and jsonFromCache. Expired and old rows are removed by
 * background threads started from init and getInspector, so those calls return before the purge
 * finishes.
 */
package pl.quadetec.ipla.GetMedia.Services.Cache;

import com.orm.SugarRecord;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import pl.quadetec.ipla.Common.AppConfig;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.GetMedia.Services.MediaServiceMethods;
import pl.quadetec.ipla.HTTP.core.HttpResponse2;
import pl.quadetec.ipla.Utils.DateUtils;

public class CacheManager {

    private final static String TAG = "CacheManager";
    private static CacheManager mCacheManager;

    private CacheManager() {
    }

    /**
     * Each non-null entry is matched exactly against cache_name, so only rows whose cache name
     * equals the bare method string are deleted.
     */
    private void cleanCacheForGivenMethods(List<String> methods) {
        for (int i = 0; i < methods.size(); i++) {
            if (methods.get(i) == null)
                continue;

            SugarRecord obj = getByCacheName(methods.get(i));
            if (obj != null) {
                obj.delete();
            }
        }
    }

    /**
     * Deletes rows whose validTime, in seconds, is already in the past; runs on a new thread each
     * call, so rows may still be present right after it returns.
     */
    private void clearInvalidCache() {
        try {
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<CacheObject> items = SugarRecord.listAll(CacheObject.class);
                        for (CacheObject item : items) {
                            if (System.currentTimeMillis() / 1000 > item.validTime) {
                                item.delete();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            })).start();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void clearOldCache() {
        try {
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Pruning by age happens only when the row count exceeds
                        // AppConfig.adRefreshSeconds; at or below that count the table is left as
                        // is.
                        if (SugarRecord.count(CacheObject.class) <= AppConfig.adRefreshSeconds)
                            return;

                        List<CacheObject> items = SugarRecord.listAll(CacheObject.class, "time_stamp");
                        // The cutoff is now moved by -AppConfig.adMaxRetries through
                        // DateUtils.addToDate with field 5; rows whose millisecond timeStamp is
                        // earlier than it are deleted.
                        Date compare = DateUtils.addToDate(new Date(System.currentTimeMillis()), -AppConfig.adMaxRetries, 5);

                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i).timeStamp < compare.getTime()) {
                                items.get(i).delete();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            })).start();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Gzips the string's bytes in the platform default charset, which decompress also reads with;
     * returns null if writing fails.
     */
    public static byte[] compress(String str) {
        byte[] encoded = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream(str.length());
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes());
            gzip.close();
            encoded = out.toByteArray();
            out.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return encoded;
    }

    /**
     * Returns null for null, empty or unreadable input. Lines are joined without separators, so a
     * body of a, a line break, then b comes back as ab.
     */
    public static String decompress(byte[] compressed) {
        if (compressed == null || compressed.length == 0)
            return null;

        try {
            ByteArrayInputStream in = new ByteArrayInputStream(compressed);
            GZIPInputStream gis = new GZIPInputStream(in);
            InputStreamReader isr = new InputStreamReader(gis);
            BufferedReader bufferedReader = new BufferedReader(isr);
            try {
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                return stringBuilder.toString();
            } finally {
                // close the stream
                bufferedReader.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    public static CacheManager getInstance() {
        if (mCacheManager == null) {
            mCacheManager = new CacheManager();
        }
        return mCacheManager;
    }

    /**
     * Splits the whole header on '=' and parses the piece after the first one: max-age=300 gives
     * 300 and private, max-age=60 gives 60, while no-cache or max-age=300, public give -1.
     */
    private int getMaxAgeHeaderValue(String headerValue) {
        String[] temp = headerValue.split("=");
        if (temp == null || temp.length <= 1 || temp[1] == null)
            return -1;

        try {
            return Integer.valueOf(temp[1]);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public void cleanStaffRecommendationsCache() {
        List<String> list = new ArrayList<String>();
        list.add(MediaServiceMethods.STAFF_RECOMMENDATIONS_LISTS);
        list.add(MediaServiceMethods.STAFF_RECOMMENDATIONS_LIST_ITEMS);
        cleanCacheForGivenMethods(list);
    }

    public void clearAllCache() {
        SugarRecord.deleteAll(CacheObject.class);
    }

    /**
     * Returns the first row whose cache_name matches, or null when none does or the query throws.
     */
    public CacheObject getByCacheName(String cacheName) {
        try {
            List<CacheObject> cached = SugarRecord.find(CacheObject.class, "cache_name = ?", cacheName);
            if (cached.size() > 0) {
                return cached.get(0);
            }
        } catch (Throwable t) {
            DebugLog.debug(TAG, "getById Error: ", t);
        }

        return null;
    }

    public InspectorGadget getInspector(String method, Map<String, Object> params) {

        // Initialises the Sugar context with the application process if fetching it throws, so the
        // table can be queried even before init has run.
        try {
            com.orm.SugarContext.getSugarContext();
        } catch (Throwable t) {
            com.orm.SugarContext.init(IplaProcess.getInstance());

        }

        clearInvalidCache();
        return new InspectorGadget(method, params);
    }

    public void init() {
        try {
            com.orm.SugarContext.getSugarContext();
        } catch (Throwable t) {
            com.orm.SugarContext.init(IplaProcess.getInstance());
        }

        clearInvalidCache();
        clearOldCache();
    }

    public boolean isInCache(String cacheName) {
        CacheObject cached = getByCacheName(cacheName);
        // Valid only while now, in seconds, is strictly below validTime; a row expiring this very
        // second counts as missing.
        return cached != null && System.currentTimeMillis() / 1000 < cached.validTime;
    }

    /**
     * Expects a row for cacheName to exist, as isInCache confirms; the stored bytes are
     * decompressed on every call.
     */
    public String jsonFromCache(String cacheName) {
        CacheObject item = getByCacheName(cacheName);
        return decompress(item.content);
    }

    /**
     * Seconds left before expiry, e.g. validTime 1000 at now 940 gives 60; negative once expired,
     * and -1 when no row exists.
     */
    public int validTime(String cacheName) {
        CacheObject cached = getByCacheName(cacheName);
        if (cached != null) {
            return (int) (cached.validTime - System.currentTimeMillis() / 1000);
        }
        return -1;
    }

    /**
     * Per-request ResponseInspector: inspect must run before setContent, because storeInCache
     * reads the maxAge that inspect sets.
     */
    public class InspectorGadget implements pl.quadetec.ipla.HTTP.core.ResponseInspector {

        private HttpResponse2 mRawResponse;
        private int maxAge = -1;
        public String content;
        private String params, method, cacheName;

        InspectorGadget(String method, Map<String, Object> params) {
            this.params = params.toString();
            this.method = method;
        }

        /**
         * Saves only when max-age is positive and content is present, then drops content so the
         * body is not held in memory; a missing Sugar class is logged and the row is not saved.
         */
        private void storeInCache() {
            try {
                if (maxAge > 0 && content != null) {
                    (new CacheObject(cacheName, params, maxAge, CacheManager.compress(content))).save();
                    content = null;
                }
            } catch (NoClassDefFoundError e) {
                DebugLog.debug(InspectorGadget.class.getSimpleName(), "no such class found error");
            }
        }

        public HttpResponse2 getRawResponse() {
            return mRawResponse;
        }

        @Override
        public void inspect(HttpResponse2 response) {
            mRawResponse = response;
            if (response.getHeader("Cache-Control") != null) {
                maxAge = getMaxAgeHeaderValue(response.getHeader("Cache-Control"));
            }
        }

        public void setContent(String content, String cacheName) {
            this.content = content;
            this.cacheName = cacheName;
            storeInCache();
        }

        /**
         * True for any parsed max-age other than -1, including 0, although storeInCache saves only
         * for values above 0.
         */
        public boolean shouldBeCached() {
            return maxAge != -1;
        }
    }
}
