/*
 * A navigation listener for the presenter that reacts only to updates, by showing the other
 * transmissions while the view still exists; the loaded, next-page-failed and fail events do
 * nothing.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.General.loaders.NavigationListener;

class PresenterCallback implements NavigationListener {
    final LiveOverviewPresenter presenter;

    PresenterCallback(LiveOverviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNextPageFailed() {

    }

    @Override
    public void onNavigationLoaded(NavigationData data) {

    }

    @Override
    public void onNavigationUpdated(NavigationData data) {
        if (presenter.view != null) {
            presenter.view.showOtherTransmissions();
        }
    }

    @Override
    public void onFail() {

    }
}
