/*
 * Click handler that opens a SortListDialog over the fragment's navigationObjects, passing 0 as
 * the second argument of setItems. The list is read on each click.
 */
package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen;

import android.view.View;

import pl.quadetec.ipla.GUI.AndroidTV.dialogs.SortListDialog;

class FilterDialogClickListener implements View.OnClickListener {
    final HomeRowsFragment fragment;
    FilterDialogClickListener(HomeRowsFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v) {
        SortListDialog dialog = new SortListDialog(fragment.getActivity());
        dialog.setItems(fragment.navigationObjects, 0);
        dialog.show();
    }
}
