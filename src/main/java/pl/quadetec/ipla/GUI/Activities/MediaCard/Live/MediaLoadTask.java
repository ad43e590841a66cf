/*
 * Fetches the media for presenter.mediaId and then drives the view. A null result shows a load
 * error. A success binds the details, unlocks the orientation unless the media is continuing,
 * creates the player and checks access for the media as a MEDIA product. An exception from
 * fetchMedia is printed and leaves presenter.media as it was. The loading indicator is hidden
 * after either outcome.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductParams;
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductType;

class MediaLoadTask implements Runnable {
    final LiveOverviewPresenter presenter;

    MediaLoadTask(LiveOverviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        try {
            presenter.media = presenter.model.fetchMedia(presenter.mediaId, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The fetch can outlast the view; a null view ends the task without touching the loader or
        // showing anything.
        if (presenter.view == null) {
            return;
        }

        if (presenter.media == null) {
            presenter.view.showLoadError();
        } else {
            presenter.bindMediaDetails();

            if (!presenter.media.continuing) {
                presenter.view.setOrientationLocked(false);
            }
            presenter.createPlayer();
            presenter.checkAccess(new ProductParams(presenter.mediaId, presenter.media.getMediaType(), ProductType.MEDIA));
        }

        presenter.view.setLoadingVisible(false);
    }
}
