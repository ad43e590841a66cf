/*
 * Forwards a click to PrivacyRulesActivity.onCookiesDenied through ButterKnife's debouncing base,
 * which ignores further clicks that arrive before the current one has been handled, so one tap
 * gives one call.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PrivacyRulesDenyCookiesListener extends DebouncingOnClickListener {
    final PrivacyRulesActivity activity;
    final PrivacyRulesActivity_ViewBinding binding;

    PrivacyRulesDenyCookiesListener(PrivacyRulesActivity_ViewBinding privacyRulesActivity_ViewBinding, PrivacyRulesActivity privacyRulesActivity) {
        this.binding = privacyRulesActivity_ViewBinding;
        this.activity = privacyRulesActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onCookiesDenied();
    }
}
