/*
 * Enables the rules activity's accept checkbox, reached through the client's host;
 * RulesWebViewClient posts it 500 ms after a page finishes.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

class AcceptCheckBoxEnabler implements Runnable {
    final RulesWebViewClient client;

    AcceptCheckBoxEnabler(RulesWebViewClient rulesWebViewClient) {
        this.client = rulesWebViewClient;
    }

    @Override
    public void run() {
        this.client.host.activity.mAcceptRulesCheckBox.setEnabled(true);
    }
}
