/*
 * Runnable posted by PlayerDialogItemClickListener that dismisses and clears the PlayerDialog
 * through the same Dialog reference the listener holds.
 */
package pl.prinodex.iplagui.components;

class PlayerDialogDismisser implements Runnable {

	final PlayerDialogItemClickListener itemClickListener;

	PlayerDialogDismisser(PlayerDialogItemClickListener listener) {
		this.itemClickListener = listener;
	}

	@Override
	public void run() {
		itemClickListener.dialog.dismissAndClear(itemClickListener.dialogRef);
	}

}
