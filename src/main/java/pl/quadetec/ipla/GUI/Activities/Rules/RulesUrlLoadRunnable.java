/*
 * Chooses what the rules WebView shows. When the first rule and its HTML source URL are both
 * non-null, that URL is loaded. Otherwise the bundled content from RulesUrls is loaded as UTF-8
 * HTML with no base URL.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import pl.quadetec.ipla.General.session.PrivacyRulesManager;
import pl.quadetec.ipla.Utils.RulesUrls;

class RulesUrlLoadRunnable implements Runnable {
    final RulesActivity activity;

    RulesUrlLoadRunnable(RulesActivity rulesActivity) {
        this.activity = rulesActivity;
    }

    @Override
    public void run() {
        if (this.activity.rules.get(0) != null && PrivacyRulesManager.getHtmlSourceUrl(this.activity.rules.get(0)) != null) {
            this.activity.mRulesWebView.loadUrl(PrivacyRulesManager.getHtmlSourceUrl(this.activity.rules.get(0)));
        } else {
            this.activity.mRulesWebView.loadDataWithBaseURL(null, RulesUrls.getRulesContent(), "text/html", "utf-8", null);
        }
    }
}
