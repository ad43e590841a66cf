/*
 * UI-thread step after agreements load. It copies privacy rules and statuses from
 * PrivacyRulesManager into the activity. It then shows the rules if hasRulesData() accepts them,
 * or the error view otherwise.
 */
package pl.quadetec.ipla.GUI.Activities;

import pl.quadetec.ipla.General.session.PrivacyRulesManager;

class RefreshAgreementsRunnable
        implements Runnable {
    final AgreementsLoadedCallback owner;

    RefreshAgreementsRunnable(AgreementsLoadedCallback agreementsloadedcallback) {
        owner = agreementsloadedcallback;
    }

    @Override
    public void run() {
        owner.activity.rules = PrivacyRulesManager.getInstance().getPrivacyRules2();
        owner.activity.ruleStatuses = PrivacyRulesManager.getInstance().getStatuses();
        if (owner.activity.hasRulesData()) {
            owner.activity.onRulesAvailable();
        } else {
            owner.activity.showErrorView();
        }
    }
}
