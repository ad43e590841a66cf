/*
 * Paginator for a see-also row. Each loadNextPage call starts a new thread running
 * SeeAlsoFetchTask, which reads this loader's adapter size and fills the same adapter.
 */
package pl.prinodex.iplagui;

import pl.prinodex.iplagui.views.guis.tv.SeeAlso.SeeAlsoPresenter;

class SeeAlsoPageLoader implements SeeAlsoPresenter.Paginator {
    final SeeAlsoLoader row;
    final android.support.v17.leanback.widget.ArrayObjectAdapter adapter;

    SeeAlsoPageLoader(SeeAlsoLoader row, android.support.v17.leanback.widget.ArrayObjectAdapter adapter) {
        this.row = row;
        this.adapter = adapter;
    }

    @Override
    public void loadNextPage() {
        new Thread(new SeeAlsoFetchTask(this)).start();
    }
}
