/*
 * Handles a tap in the grid form of a list dialog. It reports the tapped position to the listener,
 * the appended cancel entry included, then drops the items and closes the popup.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialogs;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener
{
	final ListDialogContent owner;
	
	GridItemClickListener(ListDialogContent listDialogContent)
	{
		owner = listDialogContent;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		if(owner.listener != null)
			owner.listener.onItemSelected(arg2);
		owner.items = null;
		owner.dismiss();	
	};
}
