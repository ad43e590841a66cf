/*
 * Static helpers for device queries: the CPU's maximum frequency read once from sysfs and cached,
 * a throttled check that calls System.gc() when memory reported by DeviceRating nears its maximum,
 * the local time zone offset, a shell command started through DeadlockSafeMethodExecutor so a hung
 * exec cannot block the caller past its timeout, and a network connectivity check. The GC throttle
 * counters and the frequency cache are static fields shared by all callers.
 */
package pl.prinodex.commonutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStream;
import java.util.Calendar;

import pl.prinodex.commonutils.DevicePerformance.DeviceRating;

public class Utils {

    /**
     * Garbage collection is checked when at least 50ms passed since the last check
     * or after 5 skipped calls; it runs when used memory (with the native heap if needed)
     * plus a buffer of 10% of maxMemory (at least 10) goes over maxMemory minus that buffer.
     */

    private static float gcMemoryRatio = 0.1f;
    private static int gcIntervalMillis = 50;
    private static int gcMaxCallsPerInterval = 5;
    private static long lastGcNanos = 0;
    private static long gcCallCount = 0;
    private static String cpuMaxFreq;

    /**
     * Returns the sysfs text, in kHz as Linux cpufreq reports it; any failure, including a null
     * Process from runCommand, leaves "0", and whatever the first call gets is cached for the
     * process.
     */
    public static String getCpuMaxFreq() {
        if (cpuMaxFreq != null) {
            return cpuMaxFreq;
        }

        String ret = "0";
        Process process = null;
        InputStream inputStream = null;

        try {
            process = Utils.runCommand("/system/bin/cat /sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            inputStream = process.getInputStream();    //todo resources and exceptions
            byte[] buf = new byte[1024];
            StringBuilder out = new StringBuilder();
            int count;

            while ((count = inputStream.read(buf)) != -1) {
                out.append(new String(buf, 0, count));
            }
            inputStream.close();
            ret = out.toString();

        } catch (Throwable ex) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        // trim() strips the trailing newline.
        cpuMaxFreq = ret.trim();
        return cpuMaxFreq;
    }

    public static void collectGarbageIfNeeded() {



        long now = System.nanoTime();

        // Elapsed nanoseconds are divided by 1,000,000 to compare in milliseconds; after five
        // skipped calls gcCallCount reaches 5, so the next call checks even within 50 ms.
        if (gcCallCount >= gcMaxCallsPerInterval
                || (now - lastGcNanos) / 1000000 >= gcIntervalMillis) {
            gcCallCount = 0;
            lastGcNanos = now;

            float maxMemory = DeviceRating.getMaxMemory();
            float bufferSize = Math.max(gcMemoryRatio * maxMemory, 10f);
            float maxLimit = maxMemory - bufferSize;
            float currentUsed = DeviceRating.getTotalMemory() - DeviceRating.getJavaFreeMemory();

            // Example: maxMemory 200 gives buffer max(20, 10) = 20 and maxLimit 180; used 170
            // passes 170 + 20 > 180, then adding a native heap of 15 gives 185 > 180 and
            // System.gc() runs. The second test leaves out the buffer.
            if (currentUsed + bufferSize > maxLimit) {
                // check Native Heap Alloc Size
                currentUsed += DeviceRating.getNativeHeapAllocSize();
                if (currentUsed > maxLimit) {

                    System.gc();
                }
            }

        } else {
            gcCallCount++;
        }
    }

    public static long getTimeZoneOffset() {
        // Both fields are in milliseconds, e.g. UTC+1 during daylight saving gives 3,600,000 +
        // 3,600,000 = 7,200,000.
        return Calendar.getInstance().get(Calendar.ZONE_OFFSET)
                + Calendar.getInstance().get(Calendar.DST_OFFSET);
    }

    public static Process runCommand(String command) {
        // Runtime.exec(String) is called by reflection with the executor's defaults of 2000 ms and
        // one retry, so the caller waits up to about 4 s; exec splits the command on whitespace.
        DeadlockSafeMethodExecutor.Result result = new DeadlockSafeMethodExecutor()
                .execute(Runtime.getRuntime(), "exec", command);


        // Callers get null on error or timeout and must check for it before using the Process.
        if (result.error != null) {

            return null;
        }
        if (result.timedOut) {

            return null;
        }
        return (Process) result.value;
    }

    public static boolean isNetworkConnected(Context context) {
        // Returns true only when an active network exists and reports itself connected; a null
        // manager or null network info gives false.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (manager != null) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }



}
