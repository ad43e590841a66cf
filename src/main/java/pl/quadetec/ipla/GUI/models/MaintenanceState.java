/*
 * Immutable maintenance flag, mode and priority; the flag is true only when both the global
 * MaintenanceConfig switch and the constructor argument are true.
 */
package pl.quadetec.ipla.GUI.models;

import pl.quadetec.ipla.GUI.Activities.MaintenanceMode.MaintenanceConfig;
import pl.quadetec.ipla.GUI.Activities.MaintenanceMode.MaintenanceModes;

public class MaintenanceState
{
    public final boolean enabled;
    public final MaintenanceModes.MODE mode;
    public final int priority;

    public MaintenanceState(boolean enabled, int priority, MaintenanceModes.MODE mode)
    {
        this.enabled = MaintenanceConfig.enabled && enabled;
        this.mode = mode;
        this.priority = priority;
    }
}
