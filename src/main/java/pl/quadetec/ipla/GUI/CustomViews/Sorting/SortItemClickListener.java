/*
 * Handles a tap on one SortListAdapter row. It moves the single selection to that row and redraws
 * the list. It then passes the row's payload to the matching fragment of the FilterActivity that
 * is the adapter's context.
 */
package pl.quadetec.ipla.GUI.CustomViews.Sorting;

import android.view.View;

import pl.quadetec.ipla.GUI.FilterActivity;
import pl.quadetec.ipla.R;

class SortItemClickListener implements View.OnClickListener {
    final SortListAdapter adapter;
    final int position;

    SortItemClickListener(SortListAdapter owner, int pos) {
        this.adapter = owner;
        this.position = pos;
    }

    @Override
    public void onClick(View view) {
        // The "All" title check runs before the payload checks. The "All" row therefore ends in
        // finishWithAll, even though it also carries the first subcategory.
        SortItem sortItem = (SortItem) adapter.getItem(position);
        if (sortItem != null) {
            adapter.clearSelection();
            sortItem.setSelected(true);
            adapter.notifyDataSetChanged();
            // "All" is a special category
            if (sortItem.getTitle().equalsIgnoreCase(adapter.context.getString(R.string.category_default_all_caps))) {
                ((FilterActivity) adapter.context).getSubCategoryFragment().finishWithAll();
            } else if (sortItem.getCollection() != null) {
                ((FilterActivity) adapter.context).getCollectionFragment().selectCollection(sortItem.getCollection());
            } else if (sortItem.getSubCategory() != null) {
                ((FilterActivity) adapter.context).getSubCategoryFragment().selectSubCategory(sortItem.getSubCategory());
            }
        }
    }
}
