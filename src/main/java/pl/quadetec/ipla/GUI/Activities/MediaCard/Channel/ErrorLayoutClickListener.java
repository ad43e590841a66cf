/*
 * Forwards a click on the error layout to onErrorLayoutClick, which reruns presenter.init; the
 * debouncing base class ignores repeated clicks arriving in quick succession.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ErrorLayoutClickListener extends DebouncingOnClickListener {
	final  ChannelOverviewBaseActivity_ViewBinding binding;
	final ChannelOverviewBaseActivity activity;
	
	ErrorLayoutClickListener(ChannelOverviewBaseActivity_ViewBinding binding, ChannelOverviewBaseActivity activity) {
		this.binding = binding;
		this.activity = activity;
	}
	@Override
	public void doClick(View view) {
		activity.onErrorLayoutClick();
	}
}
