/*
 * Scrolls TvRulesActivity's rules view down 200 px while it can scroll further. At the bottom it
 * moves focus to the accept button if that is visible, and it does nothing when the view is null.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.view.View;

class ScrollDownRunnable implements Runnable {
  final TvRulesActivity activity;

  ScrollDownRunnable(TvRulesActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (activity.mRulesView != null) {
      if (activity.mRulesView.canScrollVertically(1)) {
        activity.mRulesView.scrollBy(0, 200);
      } else if (activity.mAcceptButton.getVisibility() == View.VISIBLE) {
        activity.mAcceptButton.requestFocus();
      }
    }
  }
}
