/*
 * Abstract RecyclerView scroll listener that drives paging and reports the direction of each drag
 * to subclasses. Starting a drag sets the scrolling flag and schedules ResetScrollFlagRunnable to
 * clear it after a delay; the first onScrolled while the flag is set calls onLoadMore or
 * onScrolledUp once. Each onScrolled call also compares item counts against a threshold. When the
 * list is near its end and no page is pending, it raises currentPage, calls onLoadPage and then
 * waits until the adapter's item count grows.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Class responsible for controlling endless scroll within media grid
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener
{
    /**
     * Time after a drag starts before the scrolling flag is cleared if no scroll event has
     * arrived.
     */
    private static final int IDLE_DELAY_MS = 1000;

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;

    private int visibleCount;
    private int totalItemCount;
    private int previousTotal = 0;

    /**
     * Starts true, so the first onScrolled with any items only records their count in
     * previousTotal and requests no page.
     */
    private boolean loading = true;

    private View footerView;

    private int visibleThreshold = 5;

    private int spanCount;

    /**
     * Starts at 1, so the first onLoadPage call receives 2.
     */
    private int currentPage = 1;

    /**
     * Package-private so that ResetScrollFlagRunnable can clear it from the handler callback.
     */
    boolean scrolling = false;

    public int offset = 0;

    public float scaleFactor = 1f;

    private Runnable idleRunnable = new ResetScrollFlagRunnable(this);

    private Handler idleHandler;

    public EndlessScrollListener(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, View footerView)
    {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.footerView = footerView;
    }

    public EndlessScrollListener(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, View footerView, int startPage)
    {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.footerView = footerView;
        // A startPage of zero or less is ignored, and the listener keeps page 1.
        if (startPage > 0)
            currentPage = startPage;
    }

    /**
     * Not validated; the next onLoadPage call receives page + 1.
     */
    public void setCurrentPage(int page)
    {
        currentPage = page;
    }

    private float clamp(float a, float min, float max)
    {
        return Math.min(Math.max(a, min), max);
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int scrollState)
    {
        super.onScrollStateChanged(view, scrollState);

        int columnCount = 1;
        if (view != null && view.getLayoutManager() != null)
            if (view.getLayoutManager() instanceof StaggeredGridLayoutManager)
                columnCount = 1;

        if (scrollState != RecyclerView.SCROLL_STATE_SETTLING)
        {
            // The Handler is created on the first drag and bound to the calling thread's Looper.
            // On each later drag the pending reset is removed first, so the one-second window
            // restarts.
            if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING)
            {
                // Delay for some time and declare idle
                if (idleHandler == null)
                    idleHandler = new Handler();
                else
                    idleHandler.removeCallbacks(idleRunnable);
                scrolling = true;
                idleHandler.postDelayed(idleRunnable, IDLE_DELAY_MS);
            }
        }
    }


    private void updateFooter(int dy, View v)
    {
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy)
    {
        super.onScrolled(view, dx, dy);
        updateFooter(dy, footerView);
        // Fires once per drag, because the flag is cleared right after. A dy of 0 is treated as an
        // upward scroll.
        if (scrolling)
        {
            if (dy > 0)
            {
                onLoadMore();
            }
            else
            {
                onScrolledUp();
            }
            scrolling = false;
        }
        visibleCount = view.getChildCount();
        totalItemCount = layoutManager.getItemCount();

        if (layoutManager instanceof GridLayoutManager)
        {
            // spanCount actually holds the first visible adapter position, which is used as part
            // of the threshold below.
            spanCount = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        else if (layoutManager instanceof LinearLayoutManager)
        {
            spanCount = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        else if (layoutManager instanceof StaggeredGridLayoutManager)
        {
            int[] lastVisibleItems = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions((int[]) null);
            // For staggered layouts, the first visible position of the last span is used.
            spanCount = lastVisibleItems[lastVisibleItems.length - 1];
        }

        if (loading)
        {
            // Paging is unlocked only once the item count rises above the last recorded total. If
            // a page request adds no items, no further page is ever requested.
            if (totalItemCount > previousTotal)
            {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // Example: with 40 items, 10 visible and first visible position 26, 40 − 10 = 30 ≤ 26 + 5,
        // so page currentPage + 1 is requested and loading stays true until more items arrive.
        if (!loading && (totalItemCount - visibleCount) <= (spanCount + visibleThreshold))
        {
            currentPage++;
            onLoadPage(currentPage);
            loading = true;
        }
    }

    /**
     * Metoda wykonywana przy pierwszym przewinięciu w dół po rozpoczęciu przeciągania
     */
    public abstract void onLoadMore();

    /**
     * Metoda wykonywana przy pierwszym przewinięciu w górę po rozpoczęciu przeciągania
     */
    public abstract void onScrolledUp();

    /**
     * Metoda wykonywana podczas doładowywania nowych danych w celu aktualizacji stanu ostatniego żądania danych
     * {@link EndlessScrollListener#currentPage}
     */
    public abstract void onLoadPage(int page);

}
