/*
 * Background job started by ErrorCache for a newly cached error: it sleeps ten seconds, then,
 * holding the cache's monitor, removes the entry for that error's code.
 */
package pl.quadetec.ipla.GetMedia.Services.Errors;

import pl.quadetec.ipla.Utils.AppUtils;

class ExpiryTask implements Runnable {
    final ErrorCache cache;
    final CustomException exception;

    ExpiryTask(ErrorCache cache, CustomException exception) {
        this.cache = cache;
        this.exception = exception;
    }

    @Override
    public void run() {
        AppUtils.sleepQuietly(10000L);
        synchronized (cache) {
            cache.entries.remove(exception.getErrorCode());
        }
    }
}
