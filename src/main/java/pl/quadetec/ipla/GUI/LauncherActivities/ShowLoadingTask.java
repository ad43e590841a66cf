/*
 * Posted through runOnUiThread: it hides the refresh layout and shows the loading wheel while a
 * retry is waiting.
 */
package pl.quadetec.ipla.GUI.LauncherActivities;

import android.view.View;

class ShowLoadingTask implements Runnable {
  final BaseLauncherActivity activity;

  ShowLoadingTask(BaseLauncherActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.mRefreshLayout.setVisibility(View.GONE);
    activity.mLoadingWheel.setVisibility(View.VISIBLE);
  }
}
