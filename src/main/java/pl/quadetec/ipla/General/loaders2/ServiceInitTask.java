package pl.quadetec.ipla.General.loaders2;

import android.content.Context;
import android.content.Intent;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.GetMedia.Services.Cache.CacheCleanerService;

/**
 * Starts the app's background services once the cache is ready: the cache cleaner service, which
 * clears the cache when the task is removed. Never critical; a failure only logs.
 */
public class ServiceInitTask extends Task {

    @Override
    public String getTitle() {
        return "Service init";
    }

    @Override
    public boolean isRequired() {
        return false;
    }

    @Override
    public boolean isCritical() {
        return false;
    }

    @Override
    public boolean execute() {
        Context context = IplaProcess.getAppContext();
        context.startService(new Intent(context, CacheCleanerService.class));
        return true;
    }

    @Override
    public boolean shouldRetry() {
        return false;
    }
}
