/*
 * Span lookup that gives every position one span. MediaGrid uses it when there is no title-bar
 * header and no positive footer position.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

import android.support.v7.widget.GridLayoutManager;

class SingleSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        final MediaGrid grid;

        SingleSpanSizeLookup(final MediaGrid grid) {
            this.grid = grid;
        }

        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    }
