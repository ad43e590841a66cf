/*
 * Toggles the media's watch-later state. It stores the inverted flag, then flips the presenter's
 * copy and updates the message and favorites indicator.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.util.Log;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;

class WatchLaterChanger implements Runnable {
    final VodOverviewPresenter presenter;

    WatchLaterChanger(VodOverviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        try {
            presenter.favoriteStore.setInWatchLater(presenter.mediaId, !presenter.inWatchLater);
            // The flag is flipped only after setInWatchLater returns, so if the store call throws,
            // the flag and view keep their previous state and the error is logged.
            presenter.inWatchLater = !presenter.inWatchLater;

            presenter.view.setCategoryName(IplaProcess.getInstance().getString(presenter.inWatchLater ? R.string.watch_later_added : R.string.watch_later_removed));
            presenter.view.setAddedToFavorites(presenter.inWatchLater);

        } catch (Exception ignore) {
            Log.e(presenter.tag, "changeWatchLaterState()");
            ignore.printStackTrace();
        }
    }
}
