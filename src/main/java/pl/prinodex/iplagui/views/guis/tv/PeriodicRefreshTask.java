/*
 * Self-rescheduling task: for a "tv" media type, ignoring case, it loads details and reposts
 * itself 15 minutes later while the presenter's handler exists. For any other type, or with no
 * videoInfo, the cycle ends.
 */
package pl.prinodex.iplagui.views.guis.tv;

class PeriodicRefreshTask implements Runnable {
	final DetailsDescriptionPresenter presenter;
	PeriodicRefreshTask(DetailsDescriptionPresenter _presenter) { presenter = _presenter; }
	@Override public void run() {
		if (presenter.videoInfo != null) {
			if (presenter.videoInfo.getMediaType().equalsIgnoreCase("tv")) { 
				presenter.loadDetails();
				if (presenter.handler != null) {
					presenter.handler.postDelayed(this, 1000 * 60 * 15);
				}
			}
		}
	}
}
