/*
 * Turns a click on the play button into a pause request to the GUI's player listener, and ignores
 * clicks while no listener is set.
 */
package pl.prinodex.flexigui.views;

import android.view.View;

class PlayClickListener implements View.OnClickListener {

	final DefaultGui gui;

	PlayClickListener(DefaultGui gui) {
		this.gui = gui;
	}

	@Override
	public void onClick(View v) {
		if (gui.guiEventListener != null)
			gui.guiEventListener.pause();
	}

}
