/*
 * Initializes the cache at startup. The task is required but not critical, and it returns true
 * unless init throws, in which case Task.run reports failure.
 */
package pl.quadetec.ipla.General.loaders2;

import pl.quadetec.ipla.GetMedia.Services.Cache.CacheManager;

public class CacheInitTask extends Task {

    @Override
    public String getTitle() {
        return "Cache init";
    }

    @Override
    public boolean isRequired() {
        return true;
    }

    @Override
    public boolean isCritical() {
        return false;
    }

    @Override
    public boolean execute() {
        CacheManager.getInstance().init();
        return true;
    }

    @Override
    public boolean shouldRetry() {
        return false;
    }
}
