/*
 * Prepares the rules WebView by hiding it until RulesWebViewClient reveals it on page finish. It
 * then installs that client, with this runnable as the client's route to the activity.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.view.View;

class RulesWebViewSetupRunnable implements Runnable {
    final RulesActivity activity;

    RulesWebViewSetupRunnable(RulesActivity rulesActivity) {
        this.activity = rulesActivity;
    }

    @Override
    public void run() {
        this.activity.mRulesWebView.setVisibility(View.GONE);
        this.activity.mRulesWebView.setWebViewClient(new RulesWebViewClient(this));
    }
}
