/*
 * Forwards a click to UnacceptedRulesActivity.onRefreshClick through ButterKnife's debouncing
 * base, which drops repeat clicks that arrive before the current one has been handled, so one tap
 * gives one refresh call.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UnacceptedRulesRefreshClickListener extends DebouncingOnClickListener {
    final UnacceptedRulesActivity activity;
    final UnacceptedRulesActivity_ViewBinding binding;

    UnacceptedRulesRefreshClickListener(UnacceptedRulesActivity_ViewBinding unacceptedRulesActivity_ViewBinding, UnacceptedRulesActivity unacceptedRulesActivity) {
        this.binding = unacceptedRulesActivity_ViewBinding;
        this.activity = unacceptedRulesActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onRefreshClick();
    }
}
