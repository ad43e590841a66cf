/*
 * Performs one downward step on the TV rules screen. With no scroll view it does nothing. If
 * content remains below, it scrolls 200 pixels. At the bottom, it moves focus to the accept button
 * if that button is visible.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.view.View;

class TvPrivacyRulesScrollDownRunnable implements Runnable {
    final TvPrivacyRulesActivity activity;

    TvPrivacyRulesScrollDownRunnable(TvPrivacyRulesActivity tvPrivacyRulesActivity) {
        this.activity = tvPrivacyRulesActivity;
    }

    @Override
    public void run() {
        if (this.activity.mScrollView == null) {
        } else if (this.activity.mScrollView.canScrollVertically(1)) {
            this.activity.mScrollView.scrollBy(0, 200);
        } else if (this.activity.mAcceptButton.getVisibility() == View.VISIBLE) {
            this.activity.mAcceptButton.requestFocus();
        }
    }
}
