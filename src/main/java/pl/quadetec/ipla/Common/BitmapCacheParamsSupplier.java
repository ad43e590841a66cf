package pl.quadetec.ipla.Common;

import android.app.ActivityManager;
import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * Supplies bitmap memory cache limits scaled to the app's memory class.
 */
public class BitmapCacheParamsSupplier implements Supplier<MemoryCacheParams> {

    private ActivityManager activityManager;

    public BitmapCacheParamsSupplier(ActivityManager activityManager){
        this.activityManager = activityManager;
    }

    /**
     * Worked numbers: memory class 48 gives 48 MiB, which returns 6 MiB. Memory class 128 on an
     * API above 9 gives 32 MiB (one quarter).
     */
    private int getMaxCacheSize(){
        final int MAX_DEVICE_MEMORY = 67108864; // 256/4 MiB.

        int device_mem = Math.min(activityManager.getMemoryClass() * 1024 * 1024, Integer.MAX_VALUE);

        if(device_mem < MAX_DEVICE_MEMORY/2){   // if device memory is below 32MiB
            return MAX_DEVICE_MEMORY/16;        // set it to 4MiB.
        }else if(device_mem < MAX_DEVICE_MEMORY){   // memory equal or above 32 but less then 64MiB
            return MAX_DEVICE_MEMORY*3/32;      // set it to 6MiB.
        }else if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD){ // api 9
            return MAX_DEVICE_MEMORY/8;         // set it to 8MiB.
        } else {
            return device_mem/4;                // set it as 1/4 of avaliable app memory.
        }
    }

    @Override
    public MemoryCacheParams get() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                new MemoryCacheParams(getMaxCacheSize(), 1, 1, 1, 1) :
                new MemoryCacheParams(getMaxCacheSize(), 256, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }
}
