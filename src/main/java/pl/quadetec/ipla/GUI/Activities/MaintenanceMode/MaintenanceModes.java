/*
 * Maintenance screen modes; parse maps a missing, null or unrecognised name to TIME_LOCKED instead
 * of throwing.
 */
package pl.quadetec.ipla.GUI.Activities.MaintenanceMode;

public class MaintenanceModes {
    public enum MODE {
        TIME_LOCKED,
        GM_LOCKED;

        public static MODE parse(String mode) {
            try {
                return valueOf(mode);
            } catch (Exception e) {
                return TIME_LOCKED;
            }
        }
    }
}
