/*
 * Loads the HTML source URL of the activity's first rule, or RulesUrls.getRulesUrl() when that
 * rule or its URL is null, then calls postRulesError. rules must be non-null and non-empty, or
 * get(0) throws.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import pl.quadetec.ipla.General.session.PrivacyRulesManager;
import pl.quadetec.ipla.Utils.RulesUrls;

class LoadRuleUrlRunnable implements Runnable {
  final TvRulesActivity activity;

  LoadRuleUrlRunnable(TvRulesActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (activity.rules.get(0) != null
        && PrivacyRulesManager.getHtmlSourceUrl(activity.rules.get(0)) != null) {
      activity.mRulesView.loadUrl(PrivacyRulesManager.getHtmlSourceUrl(activity.rules.get(0)));
    } else {
      activity.mRulesView.loadUrl(RulesUrls.getRulesUrl());
    }
    activity.postRulesError();
  }
}
