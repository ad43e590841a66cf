/*
 * Scrolls the rules view up 200 px when it is non-null and not already at the top; otherwise it
 * does nothing.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

class ScrollUpRunnable implements Runnable {
  final TvRulesActivity activity;

  ScrollUpRunnable(TvRulesActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (activity.mRulesView != null && activity.mRulesView.canScrollVertically(-1)) {
      activity.mRulesView.scrollBy(0, -200);
    }
  }
}
