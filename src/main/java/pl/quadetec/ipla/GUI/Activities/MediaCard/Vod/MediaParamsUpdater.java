/*
 * Runnable that converts the presenter's current media into cast info and hands it to the view
 * with the flag set to true. The view must be non-null when it runs.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import pl.quadetec.ipla.Common.CastMediaInfoFactory;

class MediaParamsUpdater implements Runnable{

    final VodOverviewPresenter presenter;

    MediaParamsUpdater(VodOverviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.view.setCastInfo(CastMediaInfoFactory.toCastMediaInfo(presenter.media), true);
    }
}
