/*
 * Converts the presenter's current media with CastMediaInfoFactory and passes it to the view's
 * showCastMedia with true as the second argument.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import pl.quadetec.ipla.Common.CastMediaInfoFactory;

class ShowMediaTask implements Runnable {
    final LiveOverviewPresenter presenter;

    ShowMediaTask(LiveOverviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.view.showCastMedia(CastMediaInfoFactory.toCastMediaInfo(presenter.media), true);
    }
}
