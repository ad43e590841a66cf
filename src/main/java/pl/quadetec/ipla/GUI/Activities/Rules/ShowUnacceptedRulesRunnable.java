/*
 * Fills TvUnacceptedRulesActivity through populateRules, then calls postRulesError on it, in that
 * order.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

class ShowUnacceptedRulesRunnable implements Runnable {
  final TvUnacceptedRulesActivity activity;

  ShowUnacceptedRulesRunnable(TvUnacceptedRulesActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.populateRules();
    activity.postRulesError();
  }
}
