/*
 * Listener for the swirly started by AdViewRunnable: on start it makes the view visible; on finish
 * it hides the view with GONE and then unlocks the GUI, which runs even when the view is null.
 */
package pl.prinodex.iplagui;

import android.view.View;

import pl.prinodex.flexigui.views.SwirlyView;

class PlayerSwirlyListener implements SwirlyView.SwirlyInterface {

	final AdViewRunnable outer;

	PlayerSwirlyListener(AdViewRunnable adViewRunnable) {

		outer = adViewRunnable;
	}

	@Override
	public void onFinished() {
		if(outer.holder.gui.swirlyView != null)
			outer.holder.gui.swirlyView.setVisibility(View.GONE);
		outer.holder.gui.unlockGui();
	}

	@Override
	public void onStarted() {
		if(outer.holder.gui.swirlyView != null)
			outer.holder.gui.swirlyView.setVisibility(View.VISIBLE);
	}
}
