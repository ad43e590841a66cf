/*
 * Runnable that RulesCallback queues on the main handler when the newsletter state loads. It puts
 * the rule's URL on the checkbox as its text, records and applies the checked state, then enables
 * and shows the checkbox and its title.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.View;

import pl.quadetec.ipla.Rules.Rule;

class NewsletterRuleUpdater implements Runnable {
    final RulesCallback callback;

    final Rule rule;

    final boolean checked;

    NewsletterRuleUpdater(RulesCallback callback, Rule rule, boolean checked) {
        this.callback = callback;
        this.rule = rule;
        this.checked = checked;
    }

    @Override
    public void run() {
        this.callback.task.fragment.mMyAccountNewsletterCheckBox.setText(this.rule.getUrl());
        // This is written before setChecked, so a checked-change listener fired by setChecked
        // already reads the new value. ProfileFormInitializer installs one that calls
        // updateSaveButton.
        this.callback.task.fragment.newsletterInitial = this.checked;
        this.callback.task.fragment.mMyAccountNewsletterCheckBox.setChecked(this.checked);
        this.callback.task.fragment.mMyAccountNewsletterCheckBox.setEnabled(true);
        this.callback.task.fragment.mMyAccountNewsletterTitleTextView.setVisibility(View.VISIBLE);
        this.callback.task.fragment.mMyAccountNewsletterCheckBox.setVisibility(View.VISIBLE);
    }
}
