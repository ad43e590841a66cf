/*
 * Dismisses the code screen's progress wheel. hideLoading posts it through runOnUiThread so the
 * dismissal runs on the main thread whichever thread reports the result.
 */
package pl.quadetec.ipla.GUI.Activities.Transboundary.Code;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

class HideLoadingRunnable implements Runnable {
  final TransboundaryCodeActivity activity;

  HideLoadingRunnable(final TransboundaryCodeActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void run() {
    DialogManager.dismissProgressWheel(activity);
  }
}
