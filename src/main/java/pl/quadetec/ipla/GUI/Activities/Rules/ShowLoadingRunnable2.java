/*
 * Hides the main layout and shows the loading layout of the unaccepted rules screen; the error
 * layout is not touched.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.view.View;

class ShowLoadingRunnable2 implements Runnable {

	final UnacceptedRulesActivity activity;

	ShowLoadingRunnable2( UnacceptedRulesActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mMainLayout.setVisibility( View.GONE );
		activity.mLoadingLayout.setVisibility( View.VISIBLE );
	}
}
