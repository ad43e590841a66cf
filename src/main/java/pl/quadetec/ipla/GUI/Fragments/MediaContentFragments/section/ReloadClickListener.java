/*
 * Click handler that reloads the fragment's page given by its current columnCount, which
 * LoadMoreScrollListener updates.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.section;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final MediaSectionListFragment owner;

    ReloadClickListener(MediaSectionListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.loadPage(owner.columnCount);
    }
}
