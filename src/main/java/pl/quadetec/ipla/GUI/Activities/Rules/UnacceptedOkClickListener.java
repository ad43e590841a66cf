/*
 * Debounced click listener for the phone unaccepted-rules OK button. Each click it accepts calls
 * the activity's onOkClick, and quick repeat taps are dropped.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UnacceptedOkClickListener extends DebouncingOnClickListener {

	final UnacceptedRulesActivity_ViewBinding binding;
	final UnacceptedRulesActivity target;

	UnacceptedOkClickListener(UnacceptedRulesActivity_ViewBinding binding, UnacceptedRulesActivity activity ) {
		super();
		this.binding = binding;
		this.target = activity;
	}

	@Override
	public void doClick(View view) {
		target.onOkClick();
	}
}
