/*
 * Handles a tap in the list form of a list dialog. It forwards only rows before the last, which is
 * the cancel entry, then drops the items and closes the popup. With four items, positions 0 to 2
 * reach the listener and 3 does not.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialogs;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener
{
	final ListDialogContent owner;

	ListItemClickListener(ListDialogContent listDialogContent) {
		owner = listDialogContent;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
		if ((owner.items != null) && (owner.items.size() > 0) && (paramInt < owner.items.size() - 1) && (owner.listener != null)) {
			owner.listener.onItemSelected(paramInt);
		}
		owner.items = null;
		owner.dismiss();
	}
}
