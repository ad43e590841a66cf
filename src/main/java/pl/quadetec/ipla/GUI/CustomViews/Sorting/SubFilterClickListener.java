/*
 * Toggles the check box of a sub-filter row and copies the new state into the adapter item at the
 * stored position. It then tells the FilterActivity's sorting fragment whether anything is still
 * selected. On tablets it also asks that fragment to refresh its data.
 */
package pl.quadetec.ipla.GUI.CustomViews.Sorting;

import android.view.View;

import pl.quadetec.ipla.GUI.FilterActivity;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

class SubFilterClickListener implements View.OnClickListener {
    final SubFilterListAdapter owner;
    final SubFilterListAdapter.SubFilterHolder holder;
    final int position;

    SubFilterClickListener(SubFilterListAdapter ref, SubFilterListAdapter.SubFilterHolder holder, int position) {
        this.owner = ref;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
        // The item takes its value from the box after the toggle, so the item and the box end up
        // equal.
        owner.items.get(position).setSelected(holder.checkBox.isChecked());

        // Pass info on selection to the filtering fragment
        ((FilterActivity) owner.context).getSortingFragment().setApplyEnabled(owner.hasSelection() );
        // On tablets the filtering fragment also refreshes its data
        if (ScreenUtils.isTablet()) {
            ((FilterActivity )owner.context).getSortingFragment().refreshData();
        }
    }
}
