/*
 * Posted through runOnUiThread when loading fails: it hides the loading wheel, shows the refresh
 * layout and gives the refresh button focus, so remote or keyboard navigation starts there.
 */
package pl.quadetec.ipla.GUI.LauncherActivities;

import android.view.View;

class ShowRefreshTask implements Runnable {
  final BaseLauncherActivity activity;
  final boolean offlineButtonVisible;

  ShowRefreshTask(BaseLauncherActivity activity, boolean offlineButtonVisible) {
    this.activity = activity;
    this.offlineButtonVisible = offlineButtonVisible;
  }

  @Override
  public void run() {
    activity.mRefreshLayout.setVisibility(View.VISIBLE);
    activity.mLoadingWheel.setVisibility(View.GONE);
    activity.mRefreshButton.requestFocus();
    // Layouts without the offline button skip its toggle; otherwise the button is shown only when
    // a configuration was available.
    if (activity.mStartOfflineModeButton == null)
      return;
    if (offlineButtonVisible) {
      activity.mStartOfflineModeButton.setVisibility(View.VISIBLE);
    } else {
      activity.mStartOfflineModeButton.setVisibility(View.GONE);
    }
  }
}
