/*
 * Checkbox listener for one rule row of MyAgreementsActivity. Each change records the new state
 * through setRuleAccepted. For a rule whose extension equals "rodo", ignoring case, it also calls
 * acceptRodo or rejectRodo on IplaProcess.
 */
package pl.quadetec.ipla.GUI.Activities;

import android.widget.CompoundButton;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.Rules.Rule;

class AgreementCheckedListener
        implements CompoundButton.OnCheckedChangeListener {
    final MyAgreementsActivity activity;
    final MyAgreementsActivity.RuleOption ruleHolder;

    AgreementCheckedListener(MyAgreementsActivity activity, MyAgreementsActivity.RuleOption ruleoption) {
        this.activity = activity;
        ruleHolder = ruleoption;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked) {
        try {
            DebugLog.verbose(MyAgreementsActivity.TAG, (new StringBuilder()).append("Checkbox state changed, checked: ").append(isChecked).toString());
            Rule rule = ruleHolder.rule;
            activity.setRuleAccepted(rule, isChecked);
            // setRuleAccepted has already run, so a failure here still leaves the new state
            // recorded on the activity.
            if (rule.getExtension().equalsIgnoreCase("rodo")) {
                if (isChecked) {
                    IplaProcess.getInstance().acceptRodo();
                } else {
                    IplaProcess.getInstance().rejectRodo();
                }
            }
        }
        catch (Exception exception) {
            // Any exception, including a null extension, is only logged at debug level and the
            // checkbox keeps its new state.
            DebugLog.debug(MyAgreementsActivity.TAG, (new StringBuilder()).append("Checkbox state changed exception: ").append(DebugLog.getStackTraceString(exception)).toString());
        }
    }
}
