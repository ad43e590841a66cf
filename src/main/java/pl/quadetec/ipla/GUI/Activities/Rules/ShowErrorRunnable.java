package pl.quadetec.ipla.GUI.Activities.Rules;

import android.view.View;

/**
 * Replaces loading and the main layout with the error layout.
 */
class ShowErrorRunnable implements Runnable {

	final UnacceptedRulesActivity activity;

	ShowErrorRunnable( UnacceptedRulesActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mLoadingLayout.setVisibility( View.GONE );
		activity.mMainLayout.setVisibility( View.GONE );
		activity.mErrorLayout.setVisibility( View.VISIBLE );
	}
}
