package pl.quadetec.ipla.GUI.Activities.Rules;

class RulesWebViewSetupRunnable implements Runnable {
    final RulesActivity activity;

    RulesWebViewSetupRunnable(RulesActivity rulesActivity) {
        this.activity = rulesActivity;
    }

    @Override
    public void run() {
        // Kept GONE until onPageFinished makes it visible.
        this.activity.mRulesWebView.setVisibility(8);
        this.activity.mRulesWebView.setWebViewClient(new RulesWebViewClient(this));
    }
}
