/*
 * Ends the code screen after a verified session. It sets RESULT_OK for the caller, finishes this
 * activity and then opens the success screen. showSuccess posts it to the main thread.
 */
package pl.quadetec.ipla.GUI.Activities.Transboundary.Code;

import android.app.Activity;

import pl.quadetec.ipla.GUI.Activities.Transboundary.Success.TransboundarySuccessActivity;

class SuccessRunnable implements Runnable {
  final TransboundaryCodeActivity activity;

  SuccessRunnable(final TransboundaryCodeActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.setResult(Activity.RESULT_OK);
    activity.finish();
    activity.startActivity(TransboundarySuccessActivity.createIntent(activity));
  }
}
