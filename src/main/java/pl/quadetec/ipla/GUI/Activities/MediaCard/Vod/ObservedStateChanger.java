/*
 * Toggles whether the presenter's source is observed. It writes the inverted flag to the favorite
 * store, then flips the local flag and updates the view's message and info visibility.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.util.Log;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;

class ObservedStateChanger implements Runnable {
    final VodOverviewPresenter presenter;

    ObservedStateChanger(VodOverviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        try {
            presenter.favoriteStore.setFavorite(presenter.sourceName, !presenter.categoryObserved);
            // The flag is flipped only after setFavorite returns, so a store error leaves it at
            // its previous value.
            presenter.categoryObserved = !presenter.categoryObserved;

            presenter.view.setCategoryName(IplaProcess.getInstance().getString(presenter.categoryObserved ? R.string.observed_action_add_success : R.string.observed_action_delete_success));
            presenter.view.setInfoVisible(presenter.categoryObserved);

        } catch (Exception ignore) {
            Log.e(presenter.tag, "changeCategoryObservedState()");
            ignore.printStackTrace();
        }
    }
}
