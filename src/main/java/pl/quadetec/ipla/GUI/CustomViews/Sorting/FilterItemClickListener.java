/*
 * Opens a filter group when its row is tapped, passing that row's label as the query to the
 * sorting fragment of the hosting activity. The adapter's context must be a FilterActivity for the
 * cast to succeed.
 */
package pl.quadetec.ipla.GUI.CustomViews.Sorting;

import android.view.View;

import pl.quadetec.ipla.GUI.FilterActivity;

class FilterItemClickListener implements View.OnClickListener {
    final FilterListAdapter adapter;
    final int position;

    FilterItemClickListener(final FilterListAdapter owner, final int position) {
        this.adapter = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((FilterActivity) adapter.context).getSortingFragment().onQueryChanged(adapter.items.get(position).getLabel());
    }
}
