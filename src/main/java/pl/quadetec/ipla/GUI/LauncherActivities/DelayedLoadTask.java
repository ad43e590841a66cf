/*
 * Runnable posted by retryDataDownload that reloads start data without cache once the delay has
 * passed.
 */
package pl.quadetec.ipla.GUI.LauncherActivities;

class DelayedLoadTask implements Runnable {
  final BaseLauncherActivity activity;

  DelayedLoadTask(BaseLauncherActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.loadAppData(false);
  }
}
