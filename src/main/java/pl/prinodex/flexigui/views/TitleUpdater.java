/*
 * Sets the GUI title from the video info on the main looper; setVideoInfo ensures info is never
 * null here.
 */
package pl.prinodex.flexigui.views;

import pl.prinodex.flexidata.VideoInfo;

class TitleUpdater implements Runnable {

	final DefaultGui gui;
	final VideoInfo info;

	TitleUpdater(DefaultGui gui, VideoInfo info) {
		this.gui = gui;
		this.info = info;
	}

	@Override
	public void run() {
		gui.title.setText(info.getTitle());
	}
}
