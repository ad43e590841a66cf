/*
 * On the main thread after a successful fetch, calls postRulesError and then populateRules on the
 * activity.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

class RulesViewRefreshRunnable implements Runnable {
    final RulesFetchRunnable owner;

    RulesViewRefreshRunnable(RulesFetchRunnable runnable) {
        owner = runnable;
    }

    @Override
    public void run() {
        owner.activity.postRulesError();
        owner.activity.populateRules();
    }
}
