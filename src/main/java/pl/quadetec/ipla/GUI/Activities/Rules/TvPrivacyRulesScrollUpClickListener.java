/*
 * Forwards a click to TvPrivacyRulesActivity.onScrollUpClick through ButterKnife's debouncing
 * base, which drops repeat clicks that arrive before the current one has been handled, so one
 * press gives one call.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TvPrivacyRulesScrollUpClickListener extends DebouncingOnClickListener {
    final TvPrivacyRulesActivity activity;
    final TvPrivacyRulesActivity_ViewBinding binding;

    TvPrivacyRulesScrollUpClickListener(TvPrivacyRulesActivity_ViewBinding tvPrivacyRulesActivity_ViewBinding, TvPrivacyRulesActivity tvPrivacyRulesActivity) {
        this.binding = tvPrivacyRulesActivity_ViewBinding;
        this.activity = tvPrivacyRulesActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onScrollUpClick();
    }
}
