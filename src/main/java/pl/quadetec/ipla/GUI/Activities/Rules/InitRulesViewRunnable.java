/*
 * Sets up TvRulesActivity's rules view once rules are ready: it blocks link navigation, makes the
 * background transparent (color 0) and applies the TV stylesheet. It then shows and focuses the
 * accept button in locked mode, or hides it and focuses scroll-down, and finally calls
 * prepareRules.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.view.View;

class InitRulesViewRunnable implements Runnable {
  final TvRulesActivity activity;

  InitRulesViewRunnable(TvRulesActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.postRulesReady();
    activity.mRulesView.setWebViewClient(new LinkBlockingWebViewClient(this));
    activity.mRulesView.setBackgroundColor(0);
    activity.mRulesView.setCss("rules/rules_tv.css");
    if (activity.lockedUntilAccepted) {
      activity.mAcceptButton.setVisibility(View.VISIBLE);
      activity.mAcceptButton.requestFocus();
    } else {
      activity.mAcceptButton.setVisibility(View.GONE);
      activity.mScrollDownButton.requestFocus();
    }
    activity.prepareRules();
  }
}
