/*
 * Wraps an account request callback so that success is passed on first and the rule is then saved
 * as accepted in NewsletterManager; failures are forwarded and save nothing.
 */
package pl.quadetec.ipla.General.session;

import pl.quadetec.ipla.General.Managers.Account.BaseAccountManager;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;
import pl.quadetec.ipla.Rules.Rule;

/**
 * Callback zapisujący status zgody po przekazaniu wyniku operacji.
 */
class RuleAwareAccountCallback implements BaseAccountManager.RequestCallback {

    final NewsletterManager newsletterManager;
    /**
     * Must not be null: both methods call it unguarded.
     */
    final BaseAccountManager.RequestCallback callback;
    final Rule rule;

    RuleAwareAccountCallback(
        NewsletterManager newsletterManager, BaseAccountManager.RequestCallback callback, Rule rule
    ) {
        this.newsletterManager = newsletterManager;
        this.callback = callback;
        this.rule = rule;
    }

    @Override
    public void onSuccess(Result result, GM_REQUEST_TYPE gmRequestType) {
        // Forwarding comes before saving, the reverse of RuleAccountCallback, so the wrapped
        // callback runs while the rule is still unsaved, and an exception from it skips the save.
        callback.onSuccess(result, gmRequestType);

        newsletterManager.saveRule(rule, true);
    }

    @Override
    public void onFailure(Exception e, GM_REQUEST_TYPE gmRequestType) {
        callback.onFailure(e, gmRequestType);
    }
}
