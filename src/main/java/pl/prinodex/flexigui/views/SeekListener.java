package pl.prinodex.flexigui.views;

import android.widget.SeekBar;

class SeekListener implements SeekBar.OnSeekBarChangeListener {

	final DefaultGui gui;

	SeekListener(DefaultGui gui) {
		this.gui = gui;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags are forwarded, as a percent seek. setProgress calls from TimeUpdater are
		// filtered out. guiEventListener is not null-checked here.
		if (fromUser) {
			gui.guiEventListener.seekToPercent(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// do nothing
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// do nothing
	}

}
