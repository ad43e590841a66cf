/*
 * Click handler that, whichever view was clicked, closes the given rules screen through its
 * finishCanceled method.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.view.View;

class AcceptRulesClickListener implements View.OnClickListener {

	final BaseRulesActivity activity;

	AcceptRulesClickListener(BaseRulesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View viewClicked) {
		activity.finishCanceled();
	}
}
