/*
 * Debounced click handler bound to the refresh button. It calls retryDataDownload, which either
 * shows the loading wheel and reloads start data after a delay or shows a no-internet toast.
 */
package pl.quadetec.ipla.GUI.LauncherActivities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RetryButtonClickListener extends DebouncingOnClickListener {
  final BaseLauncherActivity_ViewBinding binding;
  final BaseLauncherActivity activity;

  RetryButtonClickListener(BaseLauncherActivity_ViewBinding binding, BaseLauncherActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.retryDataDownload();
  }
}
