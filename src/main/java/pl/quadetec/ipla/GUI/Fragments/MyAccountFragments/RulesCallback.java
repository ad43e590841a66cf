/*
 * Hands NewsletterManager's answer back to the UI by posting work on the main handler. A success
 * posts a NewsletterRuleUpdater with the rule and the checked state, and a failure posts a
 * NewsletterHider. Both reach the profile fragment through the task field.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import pl.quadetec.ipla.General.session.NewsletterManager;
import pl.quadetec.ipla.Rules.Rule;
import pl.quadetec.ipla.Utils.AppUtils;

class RulesCallback implements NewsletterManager.NewsletterCallback {
    final RulesLoadTask task;

    RulesCallback(RulesLoadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Rule rule, boolean checked) {
        AppUtils.createMainHandler().post(new NewsletterRuleUpdater(this, rule, checked));
    }

    @Override
    public void onFailure(Exception e) {
        AppUtils.createMainHandler().post(new NewsletterHider(this));
    }
}
