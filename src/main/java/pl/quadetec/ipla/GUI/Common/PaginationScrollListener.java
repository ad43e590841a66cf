/*
 * Calls onLoadMore when a RecyclerView is scrolled to its end, using the test chosen by the TYPE
 * given to setup. Linear and grid types check in onScrolled that the last adapter item is attached
 * and that its edge lines up exactly with the list's edge. GRID_ALT instead checks, when scrolling
 * stops, that the last item is fully visible. Only GRID remembers the item count it last requested
 * for.
 */
package pl.quadetec.ipla.GUI.Common;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Defaults to LINEAR until setup is called.
     */
    private TYPE type = TYPE.LINEAR;
    private RecyclerView.LayoutManager layoutManager;

    // Loads more once the last child sits flush with the bottom edge
    private void checkLinearEnd(RecyclerView recyclerView) {
        int visibleItems = layoutManager.getChildCount();
        // The cast needs a LinearLayoutManager; GridLayoutManager extends it, so grid managers
        // also pass.
        int pastVisiblesItems = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        // Example: first visible position 10 plus 6 attached children equals 16 items, so the last
        // item is attached.
        if ((visibleItems + pastVisiblesItems) == layoutManager.getItemCount()) {
            View lastView = recyclerView.getChildAt(visibleItems - 1);
            // Float positions are compared exactly. The else branch also loads when more than one
            // child is attached and the first item is fully visible, which covers lists shorter
            // than the screen.
            if ((lastView.getY() + lastView.getHeight()) == recyclerView.getHeight()) {
                onLoadMore();
            } else if (visibleItems > 1 && ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() == 0) {
                onLoadMore();
            }
        }
    }

    // Loads more once the last child sits flush with the right edge
    private void checkLinearHorizontalEnd(RecyclerView recyclerView) {
        int visibleItems = layoutManager.getChildCount();
        int pastVisiblesItems = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        if ((visibleItems + pastVisiblesItems) == layoutManager.getItemCount()) {
            View lastView = recyclerView.getChildAt(visibleItems - 1);
            if ((lastView.getX() + lastView.getWidth()) == recyclerView.getWidth()) {
                onLoadMore();
            }
        }
    }

    /**
     * Must be called before scrolling starts; the check methods read layoutManager and cast it to
     * the class implied by TYPE.
     */
    public void setup(RecyclerView.LayoutManager layoutManager, TYPE type) {
        this.layoutManager = layoutManager;
        this.type = type;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only GRID_ALT reacts to scroll state changes.
        switch (type) {
            case GRID_ALT:
                checkGridIdle(recyclerView, newState);
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        switch (type) {
            case LINEAR_HORIZONTAL:
                checkLinearHorizontalEnd(recyclerView);
                break;
            case LINEAR:
                checkLinearEnd(recyclerView);
                break;
            case GRID:
                checkGridEnd(recyclerView);
                break;
            default:
                break;
        }
    }

    // Last item count for which more items were requested, so the same end is not reported twice
    private int lastRequestedItem;

    private void checkGridEnd(RecyclerView recyclerView) {
        int visibleItems = layoutManager.getChildCount();
        int lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        if ((visibleItems + lastVisibleItemPosition) == layoutManager.getItemCount()) {
            View lastView = recyclerView.getChildAt(visibleItems - 1);
            // Example: with 40 items, lastRequestedItem becomes 39, so further scrolls at the same
            // end are skipped until the count changes.
            if ((lastView.getY() + lastView.getHeight()) == recyclerView.getHeight() &&
                    lastRequestedItem != layoutManager.getItemCount() - 1) {
                lastRequestedItem = layoutManager.getItemCount() - 1;
                onLoadMore();
            }
        }
    }

    private void checkGridIdle(RecyclerView recyclerView, int newState) {
        // State 0 is SCROLL_STATE_IDLE, so this runs once per stop rather than on every scroll
        // step; it reads the manager from the view, not the one given to setup.
        if (newState == 0 && ((GridLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1) {
            onLoadMore();
        }
    }

    private void checkGridScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            if (layoutManager.getChildCount() + ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition() >= ((GridLayoutManager) layoutManager).getItemCount()) {
                onLoadMore();
            }
        }
    }

    public abstract void onLoadMore();

    public enum TYPE {
        LINEAR, GRID, LINEAR_HORIZONTAL, GRID_ALT
    }
}
