/*
 * When run, appends one prepared view to the activity's mRulesLayout; because it changes the view
 * tree, it must run on the UI thread.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.view.View;

class AddRuleViewRunnable implements Runnable {

	final UnacceptedRulesActivity activity;

	final View view;

	AddRuleViewRunnable( UnacceptedRulesActivity activity, View view ) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void run() {
		activity.mRulesLayout.addView( view );
	}
}
