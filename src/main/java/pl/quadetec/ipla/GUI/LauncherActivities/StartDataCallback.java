/*
 * Receives the result of the start task chain launched by loadAppData. Success continues startup
 * through onAutoLoginSuccess and then notifies BackendErrorMapper. Failure goes to
 * handleUserDataState, which either downloads unaccepted rules or shows the refresh layout.
 */
package pl.quadetec.ipla.GUI.LauncherActivities;

import app.session.BackendErrorMapper;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.tasks.ResultCallback;

class StartDataCallback implements ResultCallback {
  final BaseLauncherActivity activity;

  StartDataCallback(BaseLauncherActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFinished(boolean success) {
    DebugLog.verbose(activity.TAG, "Application start data downloaded! Success: " + success);
    if (success) {
      activity.onAutoLoginSuccess();
      BackendErrorMapper.onStartDataLoaded();
    } else {
      activity.handleUserDataState();
    }
  }
}
