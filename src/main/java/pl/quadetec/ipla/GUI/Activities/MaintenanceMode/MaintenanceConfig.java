/*
 * Static settings for maintenance mode, read by TimeLock, MaintenanceTrigger and the maintenance
 * activity.
 */
package pl.quadetec.ipla.GUI.Activities.MaintenanceMode;

import java.util.Random;

public class MaintenanceConfig {
    public final static int defaultCountdown = 10000;
    private static final int minCountdown = 10;
    private static final int maxCountdown = 20;
    public final static long tickIntervalMs = 1000;
    public static boolean enabled = true;
    public static String pageUrl = "";
    public static int errorThreshold = 3;

    /**
     * Picks a countdown between 10 and 20 inclusive: nextInt(11) yields 0 to 10, and that is added
     * to 10.
     */
    public static int randomCountdown() {
        Random r = new Random();
        return minCountdown + r.nextInt((maxCountdown - minCountdown) + 1);
    }
}
