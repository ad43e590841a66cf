/*
 * Click handler for the developer options dialog. If a configuration is available it continues
 * startup through onAutoLoginSuccess, whose dialog guard is already set; otherwise it retries the
 * start data download after the retry delay.
 */
package pl.quadetec.ipla.GUI.LauncherActivities;

import android.view.View;

import pl.quadetec.ipla.General.session.ConfigurationManager;

class RefreshClickListener implements View.OnClickListener {
  final BaseLauncherActivity activity;

  RefreshClickListener(BaseLauncherActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (ConfigurationManager.getInstance().getConfigurationOrLoad() != null) {
      activity.onAutoLoginSuccess();
    } else {
      activity.retryDataDownload();
    }
  }
}
