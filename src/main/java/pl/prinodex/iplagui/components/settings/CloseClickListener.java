/*
 * Calls the GuiSettings listener's onClose on a click, and does nothing when no listener is set.
 */
package pl.prinodex.iplagui.components.settings;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final GuiSettings settings;

	CloseClickListener(GuiSettings settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(View v) {
		if (settings.listener != null)
			settings.listener.onClose();
	}
}
