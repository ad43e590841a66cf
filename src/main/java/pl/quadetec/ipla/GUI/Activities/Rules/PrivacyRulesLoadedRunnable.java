/*
 * Runs on the UI thread once RulesFetchTask has found rules, building the rules content first and
 * then the description texts.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

class PrivacyRulesLoadedRunnable implements Runnable {

	final RulesFetchTask task;

	PrivacyRulesLoadedRunnable( RulesFetchTask task ) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.setupRulesContent();
		task.activity.setupDescriptionTexts();
	}
}
