/*
 * Runnable that loads a VOD media record and its related state into the presenter, then updates
 * the view. It runs three separately guarded stages: the media lookup, the watch-later and
 * favourite flags, and the download package. A failure in one stage therefore leaves the later
 * stages running with whatever the presenter fields hold. Afterwards it either resets the view, or
 * binds the media, creates the player and branches on whether a download package exists.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductParams;
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductType;

class MediaLoadTask implements Runnable {

    final VodOverviewPresenter presenter;
    final boolean startPlayback;
    final boolean forceRefresh;

    MediaLoadTask(VodOverviewPresenter presenter, boolean startPlayback, boolean forceRefresh) {
        this.presenter = presenter;
        this.startPlayback = startPlayback;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void run() {
        try {
            presenter.media = presenter.favoriteStore.findMedia(presenter.mediaId, 1);

            // Activation is forced in offline mode, or when there is no connection but the media
            // is downloaded. A null media throws at the call below and is caught, leaving media
            // null for the checks further down.
            boolean shouldBeActivated = IplaProcess.getInstance().isOfflineModeEnabled()
                    || (!ConnectionUtils.isConnected() && IplaProcess.getInstance().getDownloadManager().isDownloaded(presenter.mediaId));

            if (shouldBeActivated) {
                presenter.media.setActivated(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // If media is null the first line throws, and the catch skips sourceName and
            // categoryObserved, leaving their previous values in place.
            presenter.inWatchLater = presenter.favoriteStore.isInWatchLater(presenter.media.getMediaId());
            presenter.sourceName = presenter.media.getCategory() != null ? presenter.media.getCategory().getKeyCategoryId() : null;
            presenter.categoryObserved = presenter.favoriteStore.isFavorite(presenter.sourceName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            presenter.downloadPackage = IplaProcess.getInstance().getDownloadManager().getDownloadPackage(presenter.mediaId);
        } catch (Exception e) {
            // Cleared on failure, so a package from an earlier load cannot send this load into the
            // download branch.
            presenter.downloadPackage = null;
            e.printStackTrace();
        }

        // With no view the loaded fields stay on the presenter, and the call that hides the
        // loading indicator is skipped.
        if (presenter.view == null) {
            return;
        }

        if (presenter.media == null) {
            presenter.view.resetView();
        } else {
            presenter.bindMediaInfo();
            presenter.createPlayer(startPlayback, forceRefresh);

            if (presenter.downloadPackage != null) {
                //Istnieje pakiet pobierania dla media
                presenter.flexiPlayerPresenter.play(presenter.mediaId, 1);
                // The download status is visible only for playable media when online mode is on and a
                // connection exists.
                presenter.view.setDownloadStatusVisible(presenter.media.isPlayable() && !IplaProcess.getInstance().isOfflineModeEnabled() && ConnectionUtils.isConnected());
                presenter.updateDownloadState(presenter.downloadPackage);
            } else {
                presenter.checkProductAccess(new ProductParams(presenter.mediaId, presenter.media.getMediaType(), ProductType.MEDIA));
            }

        }

        // Reached after both the reset case and the bound case.
        presenter.view.setLoadingVisible(false);
    }
}
