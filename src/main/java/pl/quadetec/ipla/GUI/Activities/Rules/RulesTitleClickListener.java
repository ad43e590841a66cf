/*
 * Forwards a click to RulesActivity.onTitleClick; the ButterKnife debouncing base drops repeat
 * clicks that arrive before the current one has been handled.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RulesTitleClickListener extends DebouncingOnClickListener {
    final RulesActivity activity;
    final RulesActivity_ViewBinding binding;

    RulesTitleClickListener(RulesActivity_ViewBinding rulesActivity_ViewBinding, RulesActivity rulesActivity) {
        this.binding = rulesActivity_ViewBinding;
        this.activity = rulesActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onTitleClick();
    }
}
