/*
 * Debounced click listener that forwards clicks to the TV unaccepted-rules activity's
 * onRefreshClick. DebouncingOnClickListener drops repeat clicks that arrive before the earlier one
 * is handled.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TvRefreshClickListener extends DebouncingOnClickListener {

	final TvUnacceptedRulesActivity_ViewBinding binding;
	final TvUnacceptedRulesActivity target;

	TvRefreshClickListener(TvUnacceptedRulesActivity_ViewBinding binding, TvUnacceptedRulesActivity activity ) {
		super();
		this.binding = binding;
		this.target = activity;
	}

	@Override
	public void doClick(View view) {
		target.onRefreshClick();
	}
}
