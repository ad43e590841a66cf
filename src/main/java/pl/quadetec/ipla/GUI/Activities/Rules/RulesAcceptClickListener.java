/*
 * Accepts the rules on each click, with no debouncing, then disables the button.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.view.View;

class RulesAcceptClickListener implements View.OnClickListener {
    final RulesActivity activity;

    RulesAcceptClickListener(RulesActivity rulesActivity) {
        this.activity = rulesActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.acceptRules();
        // It stays disabled until the checkbox next changes, since
        // RulesAcceptCheckedChangeListener sets enabled from the checked value.
        this.activity.mAcceptRulesButton.setEnabled(false);
    }
}
