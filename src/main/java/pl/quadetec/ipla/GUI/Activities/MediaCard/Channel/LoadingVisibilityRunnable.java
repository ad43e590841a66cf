/*
 * Shows or hides the loading layout by the flag; setLoadingVisible posts it to the main looper,
 * since the view may only change on the UI thread.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import android.view.View;

class LoadingVisibilityRunnable implements Runnable {
	final ChannelOverviewBaseActivity activity;
	final boolean visible;
	
	LoadingVisibilityRunnable(ChannelOverviewBaseActivity activity, boolean visible) {
		this.activity = activity;
		this.visible = visible;
	}
	@Override
	public void run() {
		// GONE rather than INVISIBLE, so the hidden layout takes no space.
		activity.mLoadingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
