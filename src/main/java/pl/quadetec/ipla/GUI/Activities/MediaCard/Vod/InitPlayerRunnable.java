/*
 * Runnable that creates the player fragment on the mobile activity, routes its material-change
 * events into the presenter, and then resizes the player.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import pl.prinodex.iplagui.IplaFragmentGui;

class InitPlayerRunnable implements Runnable {
	final VodOverviewMobileActivity activity;

	InitPlayerRunnable(VodOverviewMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.fragmentGui = IplaFragmentGui.newInstance(null, null);

		// On each material change the selection source is recorded first, then playMedia runs with
		// false as its second argument and the listener's autoplay flag.
		activity.fragmentGui.setOnChangeMaterialListener((mediaDef, isAutoplay) -> {
			activity.presenter.pushSelectionSource(27);
			activity.presenter.playMedia(mediaDef, false, isAutoplay);
		});

		activity.updatePlayerSize();
	}
}
