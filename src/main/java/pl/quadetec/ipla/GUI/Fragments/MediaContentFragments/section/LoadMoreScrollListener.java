/*
 * Scroll listener that asks its owning fragment for the next page when paging fires. It reads the
 * fragment's items and previousColumnCount and writes its columnCount.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.section;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.EndlessScrollListener;

class LoadMoreScrollListener extends EndlessScrollListener {

    LoadMoreScrollListener(MediaSectionListFragment fragment, RecyclerView rv, RecyclerView.LayoutManager layoutManager, View progressBar) {

        super(rv, layoutManager, progressBar);

        owner = fragment;
    }

    final MediaSectionListFragment owner;

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onScrolledUp() {

    }

    @Override
    public void onLoadPage(int pageNumber) {

        // More is loaded only while fewer items are held than previousColumnCount, which serves as
        // the total; otherwise the loading state is switched off.
        boolean shouldLoadMoreItems = owner.items != null && owner.items.size() < owner.previousColumnCount;

        Log.d("MediaSectionList", "Load more, load next page " + shouldLoadMoreItems + ", current page number " + pageNumber + ", total count " + owner.previousColumnCount);

        if (shouldLoadMoreItems) {
            owner.loadPage(pageNumber);
        } else {
            owner.setAdapterLoading(false);
        }

        // The page number is recorded even when nothing loads, so ReloadClickListener retries this
        // page.
        owner.columnCount = pageNumber;
    }
}
