/*
 * Scrolls the TV rules scroll view up 200 pixels when the view exists and is not already at the
 * top; otherwise it does nothing.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

class TvPrivacyRulesScrollUpRunnable implements Runnable {
    final TvPrivacyRulesActivity activity;

    TvPrivacyRulesScrollUpRunnable(TvPrivacyRulesActivity tvPrivacyRulesActivity) {
        this.activity = tvPrivacyRulesActivity;
    }

    @Override
    public void run() {
        if (this.activity.mScrollView != null && this.activity.mScrollView.canScrollVertically(-1)) {
            this.activity.mScrollView.scrollBy(0, -200);
        }
    }
}
