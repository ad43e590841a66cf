/*
 * Tests EndlessScrollListener on a RecyclerView with a two-column GridLayoutManager, sized 400 by
 * 400 px and filled by TileAdapter with 100 px rows. The anonymous listener subclass records its
 * callbacks in the test's fields, so the tests check requested page numbers and call counts.
 * layout() is called again after tiles are added, so new rows are laid out before the next scroll.
 * The last test checks the insert positions that MediaGridAdapter reports for a second batch.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaGridConfiguration;
import pl.quadetec.ipla.Media.MediaDef;

/**
 * A category grid asks for the next page when the user scrolls near its end, and waits
 * for that page to arrive before asking again.
 */
@RunWith(RobolectricTestRunner.class)
public class GridPagingTest {

    private RecyclerView grid;
    private TileAdapter adapter;
    /**
     * Page numbers passed to onLoadPage, in call order.
     */
    private final List<Integer> requestedPages = new ArrayList<>();
    /**
     * Counts downward drag reports.
     */
    private int loadMoreCalls;
    /**
     * Counts upward drag reports.
     */
    private int scrolledUpCalls;
    private EndlessScrollListener listener;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        grid = new RecyclerView(activity);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        grid.setLayoutManager(layoutManager);
        // 20 tiles in 2 columns make 10 rows of 100 px, 1000 px in all, more than the 400 px view,
        // so the grid can scroll.
        adapter = new TileAdapter(20);
        grid.setAdapter(adapter);
        activity.setContentView(grid);
        listener = new EndlessScrollListener(grid, layoutManager, null) {
            @Override
            public void onLoadMore() {
                loadMoreCalls++;
            }

            @Override
            public void onScrolledUp() {
                scrolledUpCalls++;
            }

            @Override
            public void onLoadPage(int page) {
                requestedPages.add(page);
            }
        };
        grid.addOnScrollListener(listener);
        // An explicit measure and layout gives the grid its size, so scrollBy has laid-out rows to
        // move through.
        layout();
    }

    private void layout() {
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 400, 400);
    }

    @Test
    public void scrollingToTheEndAsksForPageTwoOnceUntilItArrives() {
        // 5000 px is past the 600 px of scrollable content, so this reaches the end.
        grid.scrollBy(0, 5000);
        assertEquals(1, requestedPages.size());
        // The first request is page 2, so the loaded page counts as page 1.
        assertEquals(2, (int) requestedPages.get(0));

        // No new tiles yet: more scrolling must not request another page.
        grid.scrollBy(0, -100);
        // Back to the end with no new tiles: the outstanding request blocks a second one.
        grid.scrollBy(0, 5000);
        assertEquals(1, requestedPages.size());

        // Page two arrives; reaching the end again asks for page three.
        adapter.add(20);
        layout();
        // The count having grown frees the listener to ask again, now for page 3.
        grid.scrollBy(0, 10000);
        assertEquals(2, requestedPages.size());
        assertEquals(3, (int) requestedPages.get(1));
    }

    @Test
    public void setCurrentPageMakesTheNextRequestFollowIt() {
        // The page is set to 5, so the next request is 6.
        listener.setCurrentPage(5);
        grid.scrollBy(0, 5000);
        assertEquals(6, (int) requestedPages.get(0));
    }

    @Test
    public void aDragReportsItsDirectionOnceOnItsFirstScroll() {
        // This scroll comes before any drag state, so it is not counted as a drag.
        grid.scrollBy(0, 300);
        listener.onScrollStateChanged(grid, RecyclerView.SCROLL_STATE_DRAGGING);
        grid.scrollBy(0, 50);
        grid.scrollBy(0, 50);
        // Two downward scrolls in one drag give a single report.
        assertEquals(1, loadMoreCalls);
        assertEquals(0, scrolledUpCalls);

        listener.onScrollStateChanged(grid, RecyclerView.SCROLL_STATE_DRAGGING);
        // A new drag state resets the report, and its first scroll goes upward.
        grid.scrollBy(0, -50);
        assertEquals(1, loadMoreCalls);
        assertEquals(1, scrolledUpCalls);
    }

    @Test
    public void aSecondPageIsReportedAsRowsInsertedAfterTheHeader() {
        MediaGridAdapter tiles = new MediaGridAdapter(grid.getContext(), new MediaGridConfiguration(), 2, 1,
                MediaGridArranger.MODE_SINGLE, false, new TextView(grid.getContext()), null);
        tiles.addItems(media(4));
        final List<String> inserted = new ArrayList<>();
        tiles.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Each insert is recorded as "start+count".
                inserted.add(positionStart + "+" + itemCount);
            }
        });
        tiles.addItems(media(3));
        // The header, then 4 rows: the 3 new rows are at positions 5 to 7.
        assertEquals("[5+3]", inserted.toString());
    }

    private static List<UIObject> media(int count) {
        List<UIObject> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Blank media objects are enough because only the number of items matters here.
            items.add(new MediaDef());
        }
        return items;
    }

    /** Plain 100 px tiles standing in for media tiles. */
    static class TileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Current number of tiles, raised by add.
         */
        private int count;

        TileAdapter(int count) {
            this.count = count;
        }

        void add(int more) {
            int start = count;
            count += more;
            // From 20, add(20) reports positions 20 to 39 as inserted, so the grid keeps its
            // existing rows.
            notifyItemRangeInserted(start, more);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tile = new TextView(parent.getContext());
            // A fixed 100 px height keeps row heights, and so scroll distances, predictable.
            tile.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(tile) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(String.valueOf(position));
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
