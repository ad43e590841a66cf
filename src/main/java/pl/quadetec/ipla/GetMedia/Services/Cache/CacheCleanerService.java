/*
 * Started service whose only job is to clear every cache through the CacheManager singleton when
 * the app's task is removed and then stop itself. It cannot be bound.
 */
package pl.quadetec.ipla.GetMedia.Services.Cache;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import android.support.annotation.Nullable;

public class CacheCleanerService extends Service {

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        CacheManager.getInstance().clearAllCache();
        stopSelf();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }
}
