/*
 * Debounced click listener for the TV unaccepted-rules OK button. Each click it accepts is
 * forwarded to the activity's onOkClick, and repeat taps inside the debounce window are dropped.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TvOkClickListener extends DebouncingOnClickListener {

	final TvUnacceptedRulesActivity_ViewBinding binding;
	final TvUnacceptedRulesActivity target;

	TvOkClickListener(TvUnacceptedRulesActivity_ViewBinding binding, TvUnacceptedRulesActivity activity ) {
		super();
		this.binding = binding;
		this.target = activity;
	}

	@Override
	public void doClick(View view) {
		target.onOkClick();
	}
}
