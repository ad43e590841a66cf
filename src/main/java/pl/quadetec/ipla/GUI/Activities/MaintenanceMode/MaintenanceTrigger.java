/*
 * Process-wide counter that decides when network failures should start the time lock. Each report
 * classifies a failure as critical or not. Critical failures accumulate, and a report returns true
 * when the caller should lock; any non-critical report resets the count. When maintenance mode is
 * disabled, every report returns false and the count is left untouched.
 */
package pl.quadetec.ipla.GUI.Activities.MaintenanceMode;

import pl.quadetec.ipla.Common.DebugLog;

public class MaintenanceTrigger {
    private static MaintenanceTrigger instance;
    private int criticalErrorCount = 0;
    private final String tag = MaintenanceTrigger.class.getSimpleName();

    /**
     * Created lazily on the first call and shared after that.
     */
    public static MaintenanceTrigger getInstance() {
        if (instance == null) {
            instance = new MaintenanceTrigger();
        }
        return instance;
    }

    public boolean reportGmErrorCode(int errorCode) {
        DebugLog.error(tag, "GM error code reported to maintenance mode trigger: " + errorCode);
        // Negative GM codes count as critical; zero or positive codes reset the count.
        return countCriticalError(errorCode < 0);
    }

    public boolean isTimeLockDisabled() {
        if (MaintenanceConfig.enabled) {
            return false;
        }
        DebugLog.verbose(tag, "Maintenance mode disabled, time lock prevented");
        return true;
    }

    public boolean reportConnectionTimeout() {
        DebugLog.error(tag, "Connection timeout error reported to maintenance mode trigger: ");
        return countCriticalError(true);
    }

    private boolean countCriticalError(boolean isCritical) {
        if (isTimeLockDisabled()) {
            return false;
        }
        // With errorThreshold 3, the first and second critical reports return false with counts 1
        // and 2. The third reaches 3, resets the count to 0 and returns true, so the next lock
        // needs three more.
        if (isCritical) {
            this.criticalErrorCount++;
            if (this.criticalErrorCount < MaintenanceConfig.errorThreshold) {
                DebugLog.error(this.tag, "Increment critical server errors count, current count: " + this.criticalErrorCount);
                return false;
            }
            this.criticalErrorCount = 0;
            DebugLog.debug(this.tag, "Too many critical server errors, time lock should be enabled");
            return true;
        }
        resetCriticalErrors();
        return false;
    }

    public boolean reportHttpErrorCode(int serverResponseCode) {
        DebugLog.error(this.tag, "Http bad response code reported to maintenance mode trigger: " + serverResponseCode);
        // Only 502, 503 and 504 are critical; a 404 or a 500, for example, resets the streak.
        boolean isCritical = serverResponseCode == 502 || serverResponseCode == 503 || serverResponseCode == 504;
        return countCriticalError(isCritical);
    }

    public void resetCriticalErrors() {
        DebugLog.verbose(this.tag, "Clear critical errors count");
        this.criticalErrorCount = 0;
    }
}
