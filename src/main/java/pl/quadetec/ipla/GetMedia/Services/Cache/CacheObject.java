/*
 * One Sugar ORM row per cached response: cacheName is unique, timeStamp is creation time in
 * milliseconds, validTime is expiry in epoch seconds (now plus maxAge), and content holds gzip
 * bytes.
 */
package pl.quadetec.ipla.GetMedia.Services.Cache;

import com.orm.SugarRecord;
import com.orm.dsl.Unique;

public class CacheObject extends SugarRecord {
    @Unique
    public String cacheName;
    public String params;
    public long timeStamp;
    public int validTime;
    public byte[] content;

    public CacheObject() {

    }

    CacheObject(String name, String params, int maxAge, byte[] content) {
        cacheName = name;
        this.params = params;
        timeStamp = System.currentTimeMillis();
        validTime = (int) (System.currentTimeMillis() / 1000) + maxAge;
        this.content = content;
    }
}
