/*
 * Click handler that opens a SortListDialog filled through setFilterLists with the fragment's
 * filterLists, rather than through setItems.
 */
package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen;

import android.view.View;

import pl.quadetec.ipla.GUI.AndroidTV.dialogs.SortListDialog;

class InfoDialogClickListener implements View.OnClickListener {
    final HomeRowsFragment fragment;
    InfoDialogClickListener(HomeRowsFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v) {
        SortListDialog dialog = new SortListDialog(fragment.getActivity());
        dialog.setFilterLists(fragment.filterLists);
        dialog.show();
    }
}
