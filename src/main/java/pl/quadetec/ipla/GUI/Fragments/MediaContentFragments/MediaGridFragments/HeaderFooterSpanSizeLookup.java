/*
 * Span lookup for grids with a title-bar header: position 0 and the footer position both take the
 * full spanCount, and every other position takes one span. With footerPosition 0, only the header
 * is widened.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

import android.support.v7.widget.GridLayoutManager;

class HeaderFooterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        final MediaGrid grid;

        HeaderFooterSpanSizeLookup(final MediaGrid grid) {
            this.grid = grid;
        }

        @Override
        public int getSpanSize(final int position) {
            return (position == 0 || position == grid.footerPosition) ? grid.spanCount : 1;
        }
    }
