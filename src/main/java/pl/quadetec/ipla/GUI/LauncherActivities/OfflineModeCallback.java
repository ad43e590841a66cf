/*
 * Callback for the offline configuration tasks started from onCreate. On success it enters offline
 * mode through startOfflineMode, which runs the offline tasks again before starting MainActivity;
 * on failure the splash stays unchanged.
 */
package pl.quadetec.ipla.GUI.LauncherActivities;

import pl.quadetec.ipla.General.tasks.ResultCallback;

class OfflineModeCallback implements ResultCallback {
  final BaseLauncherActivity activity;

  OfflineModeCallback(BaseLauncherActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFinished(boolean success) {
    if (success) {
      activity.startOfflineMode();
    }
  }
}
