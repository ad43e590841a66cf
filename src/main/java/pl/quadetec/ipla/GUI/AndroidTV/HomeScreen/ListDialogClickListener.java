/*
 * Click handler that opens a SortListDialog over the result of getMyVideoRows(true), passing 4 as
 * the second argument of setItems, where FilterDialogClickListener passes 0.
 */
package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen;

import android.view.View;

import pl.quadetec.ipla.GUI.AndroidTV.dialogs.SortListDialog;

class ListDialogClickListener implements View.OnClickListener {
    final HomeRowsFragment fragment;
    ListDialogClickListener(HomeRowsFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v) {
        SortListDialog dialog = new SortListDialog(fragment.getActivity());
        dialog.setItems(fragment.getMyVideoRows(true), 4);
        dialog.show();
    }
}
