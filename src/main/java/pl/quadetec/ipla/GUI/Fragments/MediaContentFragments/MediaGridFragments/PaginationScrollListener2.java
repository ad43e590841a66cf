/*
 * Scroll listener that turns EndlessScrollListener's page requests into MediaGrid page loads.
 * onLoadPage loads the requested page only when the grid has an adapter, paging is enabled,
 * filtering is off and hasMorePages agrees; otherwise it hides the footer by setting its position
 * to 0. The other two callbacks do nothing.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

class PaginationScrollListener2 extends EndlessScrollListener {

        final MediaGrid grid;

        PaginationScrollListener2(final MediaGrid grid, final RecyclerView recyclerView, final RecyclerView.LayoutManager layoutManager, final View errorView, int visibleThreshold) {
            super(recyclerView, layoutManager, errorView, visibleThreshold);
            this.grid = grid;
        }

        @Override
        public void onLoadPage(int page) {
            // Grids that are filtered or have paging disabled never load more pages; their footer
            // is removed straight away.
            if (grid.adapter != null && !grid.config.paginationDisabled && !grid.config.filterEnabled) {
                Log.d("MediaGrid", "Check if need pagination, current count: "
                        + grid.adapter.countMediaElements() + ", total count: " + grid.previousColumnCount);
                if (grid.hasMorePages()) {
                    Log.d("MediaGrid", "Load next page, current page number " + page);
                    grid.loadPage(page);
                } else {
                    Log.d("MediaGrid", "End pagination");
                    grid.setFooterPosition(0);
                }
                // The page number is stored even when nothing loads, so RetryClickListener later
                // reloads this same page.
                grid.columnCount = page;
            } else {
                grid.setFooterPosition(0);
            }
        }

        @Override
        public void onLoadMore() {
            // NotImplemented
        }

        @Override
        public void onScrolledUp() {
            // NotImplemented
        }
    }
