/*
 * Triggers paging for a RecyclerView inside a NestedScrollView. On each scroll it compares the
 * layout manager's item count with the last seen count, and it asks for the next page when the
 * content bottom reaches the viewport bottom.
 */
package pl.quadetec.ipla.GUI.Common;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class EndlessNestedScrollListener implements NestedScrollView.OnScrollChangeListener {

    RecyclerView.LayoutManager layoutManager;
    private int page = 0;
    private int previousTotal = 0;
    /**
     * Starts true so that nothing loads until the first batch of items arrives.
     */
    private boolean loading = true;
    private int startPage = 0;
    private int threshold = 0;

    public EndlessNestedScrollListener(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore(int page, int totalItemsCount);

    @Override
    public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        View lastChild = view.getChildAt(view.getChildCount() - 1);
        // Distance left between the bottom of the content and the bottom of the viewport
        int dY = (lastChild.getBottom() - (view.getHeight() + view.getScrollY()));

        int totalItemCount = layoutManager.getItemCount();

        // A smaller count means the list was reset: paging restarts at startPage, and an empty
        // list waits for new items again.
        if (totalItemCount < previousTotal) {
            this.page = this.startPage;
            this.previousTotal = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // threshold is 0, so this fires once dY is 0 or less. Example: the count grows from 0 to
        // 20 and loading clears; at the bottom, page becomes 1 and onLoadMore(1, 20) runs.
        if (!loading && dY <= threshold) {
            page++;
            onLoadMore(page, totalItemCount);
            loading = true;
        }
    }
}
