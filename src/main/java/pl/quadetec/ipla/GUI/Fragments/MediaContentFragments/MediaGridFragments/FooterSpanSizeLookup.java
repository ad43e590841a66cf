/*
 * Span lookup that stretches the footer row across all grid columns and gives every other position
 * one span; MediaGrid installs it when there is a footer but no title-bar header.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

import android.support.v7.widget.GridLayoutManager;

class FooterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        final MediaGrid grid;

        FooterSpanSizeLookup(final MediaGrid grid) {
            this.grid = grid;
        }

        @Override
        public int getSpanSize(final int position) {
            return position == grid.footerPosition ? grid.spanCount : 1;
        }
    }
