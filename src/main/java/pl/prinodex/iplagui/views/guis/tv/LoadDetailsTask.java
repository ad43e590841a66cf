/*
 * Runnable that calls the presenter's listener's onPlaybackStart; the listener must be set with
 * setListener beforehand.
 */
package pl.prinodex.iplagui.views.guis.tv;

class LoadDetailsTask implements Runnable {
	final DetailsDescriptionPresenter presenter;
	LoadDetailsTask(DetailsDescriptionPresenter _presenter) { presenter = _presenter; }
	@Override public void run() {

		presenter.listener.onPlaybackStart();
	}
}
