/*
 * Collects hardware and screen facts into static fields and turns CPU clock, core count and total
 * RAM into a single performance rating. initialize fills everything on its first call, and the
 * static getters then read that shared state. The heap getters and getAvailableRamMb query again
 * on each call and overwrite their cached fields. RatingGate decides the supported flag during
 * initialize, and getAvailableRamMb and the description helpers need the context stored there.
 */
package pl.quadetec.ipla.Utils.device;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Debug;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;
import java.io.RandomAccessFile;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Utils.AppUtils;

public class DeviceRating2 {
    private static final boolean verbose = false;
    private static final String DEVICE_RATING_TAG = "Device Rating";
    /**
     * The first object passed through initialize; non-null means the static fields have been
     * filled.
     */
    private static DeviceRating2 instance;
    /**
     * Assigned at the end of initialize by the formula there, and 0 until then.
     */
    private static float rating;
    private static float totalRamMb;
    /**
     * Result of RatingGate.isRatingAllowed, taken at initialize time.
     */
    private static boolean supported;
    /**
     * The parsed CPU frequency divided by 1000, or 0 when reading fails.
     */
    private static float cpuGhz;
    private static int coreCount;
    private static String manufacturer;
    private static String model;
    private static String cpuAbi;
    private static String fingerprint;

    /**
     * These fields cache the latest value from their getters, in whole megabytes truncated by
     * integer division.
     */
    private static long totalHeapMb;
    private static long maxHeapMb;
    private static long freeHeapMb;
    private static long nativeHeapMb;
    private static long availableRamMb;

    /**
     * Context from the first initialize call; describeDensity, describeScreen and
     * getAvailableRamMb also use it.
     */
    private static Context appContext;
    private static String densityDescription;
    private static String screenResolution;
    private static String screenLayout;
    private static boolean tablet;
    private static String smallestWidth;
    /**
     * Reads only the first line of /proc/meminfo, drops every non-digit and divides the kilobytes
     * by 1024, so "MemTotal: 3882140 kB" gives about 3791.15 MB. An I/O failure returns 0.
     */
    private static float readTotalRam() {
        String line;
        float kbs = 0f;
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
            line = reader.readLine();
            reader.close();
            line = line.replaceAll("[^\\d]", "");
            kbs = Float.parseFloat(line);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return kbs/1024;
    }

    /**
     * Parses the string from AppUtils.getCpuMaxFreq and divides it by 1000, so "1800" gives 1.8.
     * Any Throwable, including a null or non-numeric string, leaves the result at 0.
     */
    private static float readCpuGhz() {
        float cpuGhz = 0f;
        try {
            cpuGhz = Float.parseFloat(AppUtils.getCpuMaxFreq());
        } catch (Throwable ex) {
            //nothing to do
        }
        return cpuGhz/1000f;
    }

    /**
     * ActivityManager reports available memory in bytes, and dividing by 1048576 (1024 × 1024)
     * gives whole megabytes.
     */
    private static long queryAvailableRam(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        return mi.availMem / 1048576L;
    }

    /**
     * Maps the display density factor to a bucket by checking lower bounds from the top, and shows
     * factor × 160 as dpi; a factor of 2.625 falls into xhdpi as 420.0 dpi.
     */
    private static String describeDensity() {
        float value = appContext.getResources().getDisplayMetrics().density;
        if (value >= 4.0) {
            return "Density: xxxhdpi, " + (value * 160f) + " dpi";
        } else if (value >= 3.0) {
            return "Density: xxhdpi, " + (value * 160f) + " dpi";
        } else if (value >= 2.0) {
            return "Density: xhdpi, " + (value * 160f) + " dpi";
        } else if (value >= 1.5) {
            return "Density: hdpi, " + (value * 160f) + " dpi";
        } else if (value >= 1.0) {
            return "Density: mdpi, " + (value * 160f) + " dpi";
        } else {
            return "Density: ldpi " + (value * 160f) + " dpi";
        }
    }

    /**
     * Masks the configuration down to its size bits. The value 4 is the extra-large size, and any
     * value without a case reports "undefined".
     */
    private static String classifyScreenLayout(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;

        switch (screenLayout) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return "small";
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return "normal";
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return "large";
            case 4:
                return "xlarge";
            default:
                return "undefined";
        }
    }
    /**
     * Display.getSize reports the area the app can use, which may leave out system bars. If the
     * call throws, both numbers stay -1.
     */
    @SuppressLint("NewApi")
    private static String describeScreen() {
        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        int realWidth = -1;
        int realHeight = -1;
        try {
            Point screenSize = new Point();
            display.getSize(screenSize);
            realWidth = screenSize.x;
            realHeight = screenSize.y;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ("Screen width: " + realWidth + " Screen height: " + realHeight);
    }

    /**
     * Formats the configuration's smallest screen width in the form "sw600dp".
     */
    @SuppressLint("NewApi")
    private static String describeSmallestWidth(Context context) {
        return "sw" + context.getResources().getConfiguration().smallestScreenWidthDp + "dp";
    }

    public static boolean isTablet() {
        return tablet;
    }

    public static String getDensityDescription() {
        return densityDescription;
    }

    public static String getScreenResolution() {
        return screenResolution;
    }

    public static String getScreenLayout() {
        return screenLayout;
    }

    public static String getSmallestWidth() {
        return smallestWidth;
    }

    /**
     * Reads the allocated native heap again on each call; on NoSuchMethodError it returns the
     * value from the previous call.
     */
    public static long getNativeHeapMb() {
        try {
            nativeHeapMb = Debug.getNativeHeapAllocatedSize() / 1024L / 1024L;
        } catch (NoSuchMethodError e) {
            DebugLog.debug("Device rating", ("No such method: " + e.getMessage()));
        }
        return nativeHeapMb;
    }

    /**
     * Free memory inside the current Java heap, not device RAM, refreshed on each call.
     */
    public static long getFreeHeapMb() {
        try {
            freeHeapMb = Runtime.getRuntime().freeMemory() / 1024L / 1024L;
        } catch (NoSuchMethodError e) {
            DebugLog.debug("Device rating", ("No such method: " + e.getMessage()));
        }
        return freeHeapMb;
    }

    /**
     * The size the Java heap has grown to so far, which can be below getMaxHeapMb.
     */
    public static long getTotalHeapMb() {
        try {
            totalHeapMb = Runtime.getRuntime().totalMemory() / 1024L / 1024L;
        } catch (NoSuchMethodError e) {
            DebugLog.debug("Device rating", ("No such method: " + e.getMessage()));
        }
        return totalHeapMb;
    }

    /**
     * Captured once in initialize; unlike the other heap getters it is never read again.
     */
    public static long getMaxHeapMb() {
        return maxHeapMb;
    }

    /**
     * Queries the system on every call and needs initialize to have stored appContext first.
     */
    public static long getAvailableRamMb() {
        availableRamMb = queryAvailableRam(appContext);
        return availableRamMb;
    }

    /**
     * Only the first call fills the shared state and becomes the instance; later calls ignore
     * their context and return that first object. A NoSuchMethodError stops the filling at that
     * step and leaves the remaining fields at their defaults.
     */
    public DeviceRating2 initialize(Context context) {
        if (instance == null) {
            instance = this;
            try {
                manufacturer = android.os.Build.MANUFACTURER;
                model = android.os.Build.MODEL;
                fingerprint = android.os.Build.FINGERPRINT;
                cpuAbi = android.os.Build.CPU_ABI;

                cpuGhz = readCpuGhz();
                coreCount = Runtime.getRuntime().availableProcessors();
                appContext = context;
                availableRamMb = queryAvailableRam(appContext);
                totalRamMb = readTotalRam();
                // Loading RatingGate here takes a snapshot of the device name set above, and of
                // the rating as it stands before the formula below assigns it.
                supported = RatingGate.isRatingAllowed();
                maxHeapMb = Runtime.getRuntime().maxMemory() / 1024 / 1024;

                screenResolution = describeScreen();
                densityDescription = describeDensity();
                screenLayout = classifyScreenLayout(appContext);
                // The large and extra-large size classes count as tablet; normal and small do not.
                tablet = (appContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
                smallestWidth = describeSmallestWidth(appContext);

                // The CPU term is GHz, ×1.1 for armeabi-v7a, times (log4(cores) + 1). The RAM term
                // is 1000·log10(MB/500 + 1) − 500. Their sum is divided by 2500. For 2.0 GHz
                // armeabi-v7a, 4 cores and 2000 MB: 2.2 × 2 = 4.4, plus 698.97 − 500 = 198.97,
                // giving about 0.081.
                rating =
                        (float) (((cpuGhz * ("armeabi-v7a".equals(cpuAbi) ? 1.1d : 1)
                                * (Math.log(coreCount) / Math.log(4d) + 1f)
                                + (Math.log10(totalRamMb / 500f + 1f) * 1000f - 500f)) / 2500f));
            } catch (NoSuchMethodError e) {
                DebugLog.debug("Device rating", ("No such method: " + e.getMessage()));
            }
        }
        return instance;
    }

    public static float getRating() {
        return rating;
    }

    public static float getTotalRamMb() {
        return totalRamMb;
    }

    public static String getCpuAbi() {
        return cpuAbi;
    }

    public static float getCpuGhz() {
        return cpuGhz;
    }

    public static int getCoreCount() {
        return coreCount;
    }

    /**
     * Joins the cached values into one line without any new query, so free RAM shows the value
     * from the last refresh.
     */
    public static String describe() {
        return manufacturer + " " + model +
                ", fingerprint: " + fingerprint +
                ", cpu: " + cpuAbi +
                ", cores: " + coreCount +
                ", clock: " + cpuGhz +
                ", free ram: " + availableRamMb +
                ", total ram: " + totalRamMb +
                ", rate: " + rating +
                ", " + screenResolution +
                ", " + densityDescription +
                ", Screen size: " + screenLayout +
                ", " + smallestWidth +
                ", Tablet: " + isTablet();
    }

    public static boolean isSupported() {
        return supported;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public static String getManufacturer() {
        return manufacturer;
    }

    public static String getModel() {
        return model;
    }

    /**
     * Manufacturer and model joined by a space; RatingGate looks this key up in FeatureFlags.
     */
    public static String getDeviceName() {
        return manufacturer + " " + model;
    }
}
