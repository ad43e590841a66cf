/*
 * Keeps the accept button's enabled state equal to the checkbox on every change: checking enables
 * the button, unchecking disables it again.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.widget.CompoundButton;

class RulesAcceptCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final RulesActivity activity;

    RulesAcceptCheckedChangeListener(RulesActivity rulesActivity) {
        this.activity = rulesActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        this.activity.mAcceptRulesButton.setEnabled(checked);
    }
}
