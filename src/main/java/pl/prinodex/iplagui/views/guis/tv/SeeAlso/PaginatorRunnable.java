/*
 * Deferred task that asks the presenter's paginator, if one is set at the moment it runs, to load
 * the next page.
 */
package pl.prinodex.iplagui.views.guis.tv.SeeAlso;

class PaginatorRunnable implements Runnable {
    final SeeAlsoPresenter presenter;

    PaginatorRunnable(SeeAlsoPresenter presenter) {
        this.presenter=  presenter;
    }

    @Override
    public void run() {
        if(presenter.paginator != null)
            presenter.paginator.loadNextPage();
    }
}
