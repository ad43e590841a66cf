/*
 * Retry handler for the empty view. It reloads the page number held in columnCount, which loadPage
 * or the pagination listener last recorded, through loadPage.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

        final MediaGrid grid;

        RetryClickListener(final MediaGrid grid) {
            this.grid = grid;
        }

        @Override
        public void onClick(final View v) {
            grid.loadPage(grid.columnCount);
        }
    }
