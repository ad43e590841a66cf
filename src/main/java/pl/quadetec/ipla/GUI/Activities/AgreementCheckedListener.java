package pl.quadetec.ipla.GUI.Activities;

import android.widget.CompoundButton;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.Rules.Rule;

/**
 * Passes one rule's checkbox change to the activity. For a "rodo" rule it also records acceptance
 * or rejection for the whole process.
 */
class AgreementCheckedListener
        implements CompoundButton.OnCheckedChangeListener {
    final MyAgreementsActivity activity;
    final MyAgreementsActivity.RuleOption ruleHolder;

    AgreementCheckedListener(MyAgreementsActivity activity1, MyAgreementsActivity.RuleOption ruleoption) {
        activity = activity1;
        ruleHolder = ruleoption;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // flag1 always ends up equal to flag.
        boolean flag1 = true;
        // Any failure, including a null extension, is only logged and the checkbox keeps its new
        // state. The change has already been passed on before the extension is read.
        try {
            DebugLog.verbose(MyAgreementsActivity.TAG, (new StringBuilder()).append("Checkbox state changed, checked: ").append(flag).toString());
            Rule rule = ruleHolder.rule;
            activity.setRuleAccepted(rule, flag);
            if (rule.getExtension().equalsIgnoreCase("rodo")) {
                if (!flag) {
                    flag1 = false;
                }
                if (flag1) {
                    IplaProcess.getInstance().acceptRodo();
                } else {
                    IplaProcess.getInstance().rejectRodo();
                }
            }
        }
        catch (Exception exception) {
            DebugLog.debug(MyAgreementsActivity.TAG, (new StringBuilder()).append("Checkbox state changed exception: ").append(DebugLog.getStackTraceString(exception)).toString());
        }
    }
}
