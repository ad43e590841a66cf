/*
 * On the main thread, shows the rules area and then fills it from the rules that the fetch task
 * stored on the activity.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

class UnacceptedRulesLoadedRunnable implements Runnable {

	final UnacceptedRulesFetchTask task;

	UnacceptedRulesLoadedRunnable( UnacceptedRulesFetchTask task ) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.showRules();
		task.activity.populateRules();
	}
}
