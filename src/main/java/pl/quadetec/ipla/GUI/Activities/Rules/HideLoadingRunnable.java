/*
 * Replaces TvRulesActivity's loading wheel with its rules view; it touches views, so it must run
 * on the UI thread.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.view.View;

class HideLoadingRunnable implements Runnable {
  final TvRulesActivity activity;

  HideLoadingRunnable(TvRulesActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.mLoadingWheel.setVisibility(View.GONE);
    activity.mRulesView.setVisibility(View.VISIBLE);
  }
}
