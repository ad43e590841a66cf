/*
 * Reports when a linearly laid-out list has been scrolled to its end: after every scroll it checks
 * that the last adapter item is attached and that the view can no longer scroll down.
 */
package pl.quadetec.ipla.GUI.Common;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class LinearEndScrollListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager layoutManager;

    /**
     * Must be called before any scroll event, because onScrolled reads layoutManager without a
     * null check.
     */
    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItems = layoutManager.getChildCount();
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        // Example: first visible position 15 plus 5 attached children equals 20 items, so item 19
        // is on screen.
        if (firstItemPosition + visibleItems == layoutManager.getItemCount()) {
            // Reports the end once the list cannot scroll any further down
            View lastView = recyclerView.getChildAt(visibleItems - 1);
            if (!recyclerView.canScrollVertically(1)) {
                onReachedEnd();
            }
        }
    }

    public abstract void onReachedEnd();
}
