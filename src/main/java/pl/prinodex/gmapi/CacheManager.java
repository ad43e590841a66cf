/*
 * Caches response bodies as gzip-compressed bytes under string keys in a lazily created singleton,
 * each entry with an absolute expiry in epoch seconds. A request starts with createInspector,
 * which launches a background eviction pass and returns an InspectorGadget. The HTTP client hands
 * the raw response to inspect, which reads max-age from Cache-Control, and storeResponse then
 * compresses and stores the body. Readers use isCached, getContent and getTimeToExpire, while
 * CacheEvictor threads remove stale entries from the same concurrent map.
 */
package pl.prinodex.gmapi;

import com.thetransactioncompany.jsonrpc2.client.RawResponse;
import com.thetransactioncompany.jsonrpc2.client.RawResponseInspector;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CacheManager {
    private static CacheManager instance;

    Map<String,CacheEntry> entries = new ConcurrentHashMap<String,CacheEntry>();

    class CacheEntry{
        int expiresAt;
        private byte[] data;
        private String key;

        CacheEntry(String key, int maxAge, byte[] data){
            this.key = key;
            // Example: an entry created at second 1,000,000 with maxAge 60 gets expiresAt
            // 1,000,060.
            expiresAt = (int)(System.currentTimeMillis()/1000) + maxAge;
            this.data = data;
        }
    }

    private CacheManager(){}

    /**
     * Synchronized so that two threads making the first call cannot create two instances.
     */
    public static synchronized CacheManager getInstance(){
        if(instance == null)
            instance = new CacheManager();

        return instance;
    }

    public boolean isCached(String key){
        if(entries!= null && entries.containsKey(key)){
            CacheEntry entry = entries.get(key);
            // The comparison is strict: with expiresAt 1,000,060 the entry counts as cached only
            // up to second 1,000,059.
            if(entry != null && (System.currentTimeMillis() / 1000) < entry.expiresAt)
                return true;
        }
        return false;
    }

    /**
     * Expiry is not checked here, so a stale entry not yet evicted is still returned; a null key
     * or an unknown key gives null.
     */
    public String getContent(String key)
    {

        CacheEntry entry = (entries != null && key != null) ? entries.get(key) : null;
        if(entry != null) {
            return decompress(entry.data);
        }else
            return null;
    }

    /**
     * Seconds left, which is zero or negative for a stale entry still in the map, and -1 for an
     * absent key.
     */
    public int getTimeToExpire(String key){
        CacheEntry entry = (entries != null && entries.containsKey(key)) ? entries.get(key) : null;
        if(entry != null)
            return (int) (entry.expiresAt - (System.currentTimeMillis() / 1000));
        else
            return -1;
    }

    /**
     * Each call starts a new eviction thread; the first argument becomes the inspector's url, and
     * the request map is kept only as its toString text.
     */
    public InspectorGadget createInspector(String body, Map<String, Object> request){
        evictExpired();
        return new InspectorGadget(body, request);
    }

    private void evictExpired(){

        try {
            // Eviction runs asynchronously, so expired entries may still be visible right after
            // this returns.
            Thread thread = new Thread(new CacheEvictor(this));
            thread.start();
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Encodes with the platform default charset while decompress decodes UTF-8; returns null if
     * compression throws.
     */
    public static byte[] compress(String str) {
        GZIPOutputStream gzip = null;
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream(str.length());
            gzip = new GZIPOutputStream(os);
            gzip.write(str.getBytes());
            // The gzip stream must be closed before toByteArray so that its trailer is written
            // into os.
            gzip.close();

            byte[] compressed = os.toByteArray();
            os.close();

            return compressed;
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return null;
    }

    public static String decompress(byte[] bytes) {

        try {
            ByteArrayInputStream is = new ByteArrayInputStream(bytes);
            // Reads the inflated data in 32-byte chunks, appending each to decoded until read
            // reports the end of the stream.
            GZIPInputStream in = new GZIPInputStream(is, 32 );
            ByteArrayOutputStream decoded = new ByteArrayOutputStream();
            byte[] buffer = new byte[32];

            int bytes_read;
            while( ((bytes_read = in.read(buffer)) != -1) ){
                decoded.write(buffer, 0, bytes_read);
            }

            in.close();
            is.close();

            // A null, truncated or non-gzip array ends in an exception that is printed, and the
            // method then returns null.
            return decoded.toString("utf-8");
        }catch(Exception ex){
            ex.printStackTrace();
        }

        return null;
    }

    // Reads the number after '=' in a Cache-Control value, -1 if there is none
    private int parseMaxAge(String cacheTime){
        // Examples: "max-age=300" gives 300, "no-cache" gives -1, and "max-age=300, public" fails
        // to parse "300, public" and gives -1.
        String[] values = cacheTime.split("=");
        if(values.length > 1 && values[1] != null)
            try {
                return Integer.valueOf(values[1]);
            }catch (Exception ex){
                ex.printStackTrace();
                return -1;
            }
        else
            return -1;
    }

    /**
     * One instance per request; as an inner class it writes into the enclosing manager's entries
     * map.
     */
    public class InspectorGadget implements RawResponseInspector{
        private String cacheKey;

        public String body;
        private String params;
        /**
         * Stays -1 until inspect finds a Cache-Control header holding a number that parses.
         */
        private int maxAge=-1;
        private RawResponse rawResponse;
        private String url;

        InspectorGadget(String url, Map<String, Object> requestParams){
            this.params = requestParams.toString();
            this.url = url;
        }

        private void storeInCache(){
            // A maxAge of 0 counts as cacheable but is never stored; the uncompressed body is
            // dropped once the compressed copy is in the map.
            if(maxAge > 0 && body != null) {
                entries.put(cacheKey, new CacheEntry(params, maxAge, compress(body)));
                body = null;
            }
        }

        /**
         * Call this after inspect: maxAge comes from the response header, and while it is still -1
         * nothing is stored.
         */
        public void storeResponse(String body, String cacheKey){
            this.body = body;
            this.cacheKey = cacheKey;
            storeInCache();
        }

        public RawResponse getRawResponse()
        {
            return this.rawResponse;
        }

        @Override
        public void inspect(RawResponse httpResponse)
        {
            this.rawResponse = httpResponse;

            if(this.rawResponse.getHeaderField("Cache-Control") != null)
                maxAge = parseMaxAge(rawResponse.getHeaderField("Cache-Control"));
        }

        /**
         * True for any parsed value other than -1, including 0.
         */
        public boolean isCacheable(){
            return maxAge != -1;
        }
    }
}
