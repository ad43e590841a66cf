/*
 * Launcher with no changes of its own; all behaviour comes from BaseLauncherActivity.
 */
package pl.quadetec.ipla.GUI.LauncherActivities;

public class MobileLauncherActivity extends BaseLauncherActivity {
}
