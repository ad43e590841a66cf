/*
 * Background task that accepts the given rules with the stored account credentials and logs the
 * outcome. It passes no rules to unaccept. It asks for local version storage only when no
 * credentials are stored.
 */
package pl.quadetec.ipla.General.session;

import java.util.List;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.Managers.Account.AccountCredentials;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;

class RulesAcceptTask implements Runnable {
    final PrivacyRulesManager owner;
    final List rules;

    RulesAcceptTask(PrivacyRulesManager parent, List rules) {
        this.owner = parent;
        this.rules = rules;
    }

    @Override
    public void run() {
        try {
            AccountCredentials credentials = AccountManager.getInstance().getStoredCredentials();
            // Calls through the singleton; owner supplies only the log tag.
            boolean result = PrivacyRulesManager.getInstance().acceptRules(this.rules, null, credentials, credentials == null);
            if (result) {
                DebugLog.verbose(owner.TAG, "Privacy ruless accepted with success");
            } else {
                DebugLog.error(owner.TAG, "Privacy rules accept failed :(");
            }
        } catch (Exception e) {
            // Exceptions are logged and not rethrown, so the thread simply ends.
            DebugLog.debug(owner.TAG, "Exception during rules accepting " + DebugLog.getStackTraceString(e));
        }
    }
}
