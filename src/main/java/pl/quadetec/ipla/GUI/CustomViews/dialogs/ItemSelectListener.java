/*
 * Receives the index, within the dialog's items, of the tapped row.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialogs;

public interface ItemSelectListener
{

	public void onItemSelected(int position);
}
