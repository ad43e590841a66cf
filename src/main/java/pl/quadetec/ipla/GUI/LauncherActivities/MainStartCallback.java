/*
 * TaskChain callback for startOfflineMode. It starts MainActivity when the offline tasks succeed;
 * on failure it does nothing and the splash stays up.
 */
package pl.quadetec.ipla.GUI.LauncherActivities;

import pl.quadetec.ipla.General.tasks.ResultCallback;

class MainStartCallback implements ResultCallback {
  final BaseLauncherActivity activity;

  MainStartCallback(BaseLauncherActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFinished(boolean success) {
    if (success) {
      activity.startMainActivity();
    }
  }
}
