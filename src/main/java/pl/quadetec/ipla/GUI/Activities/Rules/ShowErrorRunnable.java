package pl.quadetec.ipla.GUI.Activities.Rules;

import android.view.View;

/**
 * Replaces loading with the error layout. The main layout's visibility is left as it is.
 */
class ShowErrorRunnable implements Runnable {

	final UnacceptedRulesActivity activity;

	ShowErrorRunnable( UnacceptedRulesActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mLoadingLayout.setVisibility( View.GONE );
		activity.mErrorLayout.setVisibility( View.VISIBLE );
	}
}
