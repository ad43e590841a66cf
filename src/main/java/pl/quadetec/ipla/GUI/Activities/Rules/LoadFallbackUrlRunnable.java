/*
 * Loads RulesUrls.getRulesUrl() into TvRulesActivity's rules view, then calls postRulesError on
 * the activity.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import pl.quadetec.ipla.Utils.RulesUrls;

class LoadFallbackUrlRunnable implements Runnable {
  final TvRulesActivity activity;

  LoadFallbackUrlRunnable(TvRulesActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.mRulesView.loadUrl(RulesUrls.getRulesUrl());
    activity.postRulesError();
  }
}
