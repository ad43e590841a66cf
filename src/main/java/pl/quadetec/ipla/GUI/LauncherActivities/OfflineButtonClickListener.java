/*
 * Click handler that the view binding attaches to the optional offline-mode button; it calls
 * startOfflineMode. As a DebouncingOnClickListener it ignores clicks arriving in quick succession,
 * so rapid taps do not start the offline tasks several times.
 */
package pl.quadetec.ipla.GUI.LauncherActivities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OfflineButtonClickListener extends DebouncingOnClickListener {
  final BaseLauncherActivity_ViewBinding binding;
  final BaseLauncherActivity activity;

  OfflineButtonClickListener(BaseLauncherActivity_ViewBinding binding, BaseLauncherActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.startOfflineMode();
  }
}
