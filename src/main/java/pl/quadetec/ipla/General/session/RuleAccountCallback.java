/*
 * Wraps an account request callback so that a successful request first marks the rule as accepted
 * in NewsletterManager and then passes the result on; failures are passed on without saving.
 */
package pl.quadetec.ipla.General.session;

import pl.quadetec.ipla.General.Managers.Account.BaseAccountManager;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;
import pl.quadetec.ipla.Rules.Rule;

/**
 * Callback zapisujący status zgody, gdy operacja powiodła się.
 */
class RuleAccountCallback implements BaseAccountManager.RequestCallback {

    final NewsletterManager newsletterManager;
    final Rule rule;
    /**
     * Must not be null: both methods call it unguarded.
     */
    final BaseAccountManager.RequestCallback callback;

    RuleAccountCallback(NewsletterManager newsletterManager, Rule rule, BaseAccountManager.RequestCallback callback) {
        this.newsletterManager = newsletterManager;
        this.rule = rule;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Result result, GM_REQUEST_TYPE gmRequestType) {
        // Saving comes first, so the wrapped callback already sees the rule stored as true; if
        // saveRule throws, the wrapped callback never hears of the success.
        newsletterManager.saveRule(rule, true);
        callback.onSuccess(result, gmRequestType);
    }

    @Override
    public void onFailure(Exception e, GM_REQUEST_TYPE gmRequestType) {
        callback.onFailure(e, gmRequestType);
    }
}
