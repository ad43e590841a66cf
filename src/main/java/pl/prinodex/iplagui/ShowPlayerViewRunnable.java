/*
 * Runnable that makes the holder's swirly view visible and does nothing when that view is null.
 */
package pl.prinodex.iplagui;

import android.view.View;

class ShowPlayerViewRunnable implements Runnable{

	final IplaGuiUpdateCallback holder;

	ShowPlayerViewRunnable(IplaGuiUpdateCallback holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		if(holder.gui.swirlyView != null)
			holder.gui.swirlyView.setVisibility(View.VISIBLE);
	}
}
