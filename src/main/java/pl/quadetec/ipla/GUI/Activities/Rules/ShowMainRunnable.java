/*
 * Shows the main layout and hides the loading layout on the unaccepted rules screen, the reverse
 * of ShowLoadingRunnable2; the error layout is left as it is.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.view.View;

class ShowMainRunnable implements Runnable {

	final UnacceptedRulesActivity activity;

	ShowMainRunnable( UnacceptedRulesActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mMainLayout.setVisibility( View.VISIBLE );
		activity.mLoadingLayout.setVisibility( View.GONE );
	}
}
