/*
 * Runs on the main looper to write "current / total" times, formatted by HumanReadable, into the
 * GUI's time text and to move the seek bar to the percentage given by Calculations.
 */
package pl.prinodex.flexigui.views;

import pl.prinodex.flexigui.utils.Calculations;
import pl.prinodex.flexigui.utils.HumanReadable;

class TimeUpdater implements Runnable {

	final DefaultGui gui;
	final long time;

	TimeUpdater(DefaultGui gui, long time) {
		this.gui = gui;
		this.time = time;
	}

	@Override
	public void run() {
		String current = HumanReadable.formatDurationHms(time);
		String total = HumanReadable.formatDurationHms(gui.duration);
		gui.time.setText(current + " / " + total);
		int percentage = Calculations.percentage(time, gui.duration);
		// This is a programmatic change, so fromUser is false and SeekListener does not send a
		// seek back to the player.
		gui.progress.setProgress(percentage);
	}

}
