/*
 * Runnable that RulesCallback queues on the main handler when loading the newsletter state fails.
 * It reaches the profile fragment through callback.task.fragment, then disables, unchecks and
 * hides the newsletter checkbox and hides its title.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.View;

class NewsletterHider implements Runnable {
    final RulesCallback callback;

    NewsletterHider(RulesCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.task.fragment.mMyAccountNewsletterCheckBox.setEnabled(false);
        this.callback.task.fragment.mMyAccountNewsletterCheckBox.setChecked(false);
        this.callback.task.fragment.mMyAccountNewsletterCheckBox.setVisibility(View.INVISIBLE);
        this.callback.task.fragment.mMyAccountNewsletterTitleTextView.setVisibility(View.INVISIBLE);
    }
}
