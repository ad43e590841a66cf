/*
 * Posted to the main thread when fetching unaccepted rules fails. It shows the rules area,
 * switches to the error layout, and sends a navigation analytics event carrying the exception
 * message.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.prinodex.appevents.models.BackendErrorInfo;

class RulesLoadErrorRunnable implements Runnable {

	final UnacceptedRulesFetchTask task;
	final Exception exception;

	RulesLoadErrorRunnable( UnacceptedRulesFetchTask task, Exception e ) {
		this.task = task;
		this.exception = e;
	}

	@Override
	public void run() {
		task.activity.showRules();
		task.activity.showErrorLayout();
		// The source view id that RulesActivityLauncher put on the launch intent is read back
		// here, or -1 when it is missing.
		int sourceViewId = task.activity.getIntent().getIntExtra( "appeventsSourceViewId", -1 );
		BackendErrorInfo errorInfo = new BackendErrorInfo( -1 );
		errorInfo.message = exception.getMessage();
		AppEvents.getInstance().sendEvent( AppEventFactory.navigationEvent( 70, Integer.valueOf( sourceViewId ), null, null, null, null, null, null, null, errorInfo ) );
	}
}
