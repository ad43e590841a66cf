/*
 * Interval timer measured from lastTime, which starts at 0, so the first expired call returns true
 * and the first isWithinInterval call returns false.
 */
package pl.prinodex.iplagui.views.guis.tv.Misc;

public class TimeCheck {
    private long lastTime;
    private long intervalMs;

    public TimeCheck(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    public boolean expired() {
        if (System.currentTimeMillis() - lastTime > intervalMs) {
            lastTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public void poll() {
       expired();
    }

    /**
     * At an elapsed time exactly equal to intervalMs, this reports outside and restarts the
     * window, while expired reports not expired.
     */
    public boolean isWithinInterval() {
        if (System.currentTimeMillis() - lastTime < intervalMs) {
            return true;
        } else {
            lastTime = System.currentTimeMillis();
            return false;
        }
    }
}
