package pl.quadetec.ipla.GUI.CustomViews.Sorting;

import android.view.View;

import pl.quadetec.ipla.GUI.FilterActivity;

/**
 * Applies the filters when the enabled selected-filters row is tapped, through the sorting
 * fragment of the hosting FilterActivity.
 */
class ShowFilterActivityListener implements View.OnClickListener {
    final FilterListAdapter adapter;

    ShowFilterActivityListener(final FilterListAdapter owner) {
        this.adapter = owner;
    }

    @Override
    public void onClick(View v) {
        ((FilterActivity) adapter.context).getSortingFragment().applyFilters();
    }
}
