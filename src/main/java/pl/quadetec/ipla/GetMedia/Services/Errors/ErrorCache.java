/*
 * Keeps at most one CustomException per error code so that an error repeated within a short window
 * is reported only once. An entry leaves after its third hit or when its ExpiryTask fires about
 * ten seconds after it was stored.
 */
package pl.quadetec.ipla.GetMedia.Services.Errors;

import java.util.HashMap;

import pl.prinodex.gmapi.errors.Errors;

public class ErrorCache {

    private static final long EXPIRY_MS = 10000;
    private static final int MAX_RETRIES = 2;

    private static volatile ErrorCache instance = null;
    private static final Object LOCK = new Object();

    /**
     * Visible to the package so ExpiryTask can remove entries; both sides lock this instance's
     * monitor.
     */
    HashMap<Errors.CODES, CustomException> entries = new HashMap<>();

    private ErrorCache() {
    }

    public static ErrorCache getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ErrorCache();
                }
            }
        }
        return instance;
    }

    /**
     * A new code is stored, starts its expiry thread and returns false, so it gets reported.
     * Within the window the second hit raises the cached count to 2 and returns true. The third
     * hit removes the entry and also returns true. A fourth hit is then stored and reported again.
     */
    public synchronized boolean shouldSuppress(CustomException e) {
        e.count++;
        boolean isInCache = entries.containsKey(e.getErrorCode());
        if (isInCache) {
            CustomException exception = entries.get(e.getErrorCode());
            if (exception.count < MAX_RETRIES) {
                exception.count++;
                exception.timeToExpire = System.currentTimeMillis() + EXPIRY_MS;
            } else {
                entries.remove(e.getErrorCode());
            }
        } else {
            entries.put(e.getErrorCode(), e);
            ExpiryTask task = new ExpiryTask(this, e);
            new Thread(task).start();
        }
        return isInCache;
    }
}
