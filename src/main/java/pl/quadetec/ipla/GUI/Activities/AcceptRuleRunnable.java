/*
 * Sends one rule's accept or decline choice to PrivacyRulesManager, then clears the activity's
 * cached rule statuses if the manager reports success. The rule is wrapped in a one-element list.
 * That list goes in the first argument for acceptance and in the second for decline, with the
 * other left null. Stored credentials are passed only when a user is logged in.
 */
package pl.quadetec.ipla.GUI.Activities;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.Managers.Account.AccountCredentials;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.session.PrivacyRulesManager;
import pl.quadetec.ipla.Rules.Rule;

class AcceptRuleRunnable
        implements Runnable {
    final MyAgreementsActivity activity;
    final boolean accepted;
    final Rule rule;

    AcceptRuleRunnable(MyAgreementsActivity activity, Rule rule, boolean accepted) {
        this.activity = activity;
        this.rule = rule;
        this.accepted = accepted;
    }

    @Override
    public void run() {
        DebugLog.verbose(MyAgreementsActivity.TAG, (new StringBuilder()).append("Accept/decline rule in GM, name: ").append(rule.getTitle()).append(", id: ").append(rule.getVersion()).append(", state: ").append(accepted).toString());
        List<Rule> list = new ArrayList<>();
        list.add(rule);
        AccountCredentials accountcredentials = null;
        boolean flag = false;
        // The last argument is true only when nobody is logged in; in that case the credentials
        // stay null.
        if (AccountManager.getInstance().isLoggedIn()) {
            accountcredentials = AccountManager.getInstance().getStoredCredentials();
            flag = false;
        } else {
            flag = true;
        }
        if (accepted) {
            flag = PrivacyRulesManager.getInstance().acceptRules(list, null, accountcredentials, flag);
        } else {
            flag = PrivacyRulesManager.getInstance().acceptRules(null, list, accountcredentials, flag);
        }
        // flag now holds the manager's result. ruleStatuses is nulled only on true; on false the
        // cached statuses are left as they were.
        if (flag) {
            activity.ruleStatuses = null;
        }
    }
}
