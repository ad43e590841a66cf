/*
 * Shows TvRulesActivity's loading wheel and removes the rules view from layout (GONE), the reverse
 * of HideLoadingRunnable.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.view.View;

class ShowLoadingRunnable implements Runnable {
  final TvRulesActivity activity;

  ShowLoadingRunnable(TvRulesActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.mLoadingWheel.setVisibility(View.VISIBLE);
    activity.mRulesView.setVisibility(View.GONE);
  }
}
