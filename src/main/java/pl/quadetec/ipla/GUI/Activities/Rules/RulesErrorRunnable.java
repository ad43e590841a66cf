package pl.quadetec.ipla.GUI.Activities.Rules;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.prinodex.appevents.models.BackendErrorInfo;

/**
 * Main-thread handling of a failed rules fetch: removes the spinner, shows the error layout, and
 * reports a navigation event carrying the exception message.
 */
class RulesErrorRunnable implements Runnable {
    final RulesFetchRunnable owner;
    final Exception error;

    RulesErrorRunnable(RulesFetchRunnable runnable, Exception exc) {
        owner = runnable;
        error = exc;
    }

    @Override
    public void run() {
        new MainLayoutRevealRunnable(owner.activity).run();
        owner.activity.showErrorLayout();
        int source = owner.activity.getIntent().getIntExtra("appeventsSourceViewId", -1);
        BackendErrorInfo errorInfo = new BackendErrorInfo(-1);
        // getMessage() may be null, and then null is sent as the message.
        errorInfo.message = error.getMessage();
        AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(70, Integer.valueOf(source), null, null, null, null, null, null, null, errorInfo));
    }
}
