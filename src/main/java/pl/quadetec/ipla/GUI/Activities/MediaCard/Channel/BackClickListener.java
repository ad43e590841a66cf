/*
 * Passes a debounced click to the channel activity's onBackButtonClick; the ButterKnife base class
 * drops repeat taps that arrive before it re-enables clicks.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
	final ChannelOverviewBaseActivity_ViewBinding binding;
	final ChannelOverviewBaseActivity      activity;

	BackClickListener(ChannelOverviewBaseActivity_ViewBinding binding, ChannelOverviewBaseActivity activity) {
		this.binding = binding;
		this.activity = activity;
	}

	@Override
	public void doClick(View source) {
		activity.onBackButtonClick();
	}
}
