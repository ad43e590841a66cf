/*
 * Intercepts the Back key for a CustomDialog. Events other than key-up are swallowed, and the
 * key-up either goes to the custom view listener or dismisses the dialog.
 */
package pl.prinodex.iplagui.components;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {

	final CustomDialog dialog;

	DialogKeyListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Consuming the down event keeps the dialog from handling Back itself, so the close
			// happens once, on release.
			if (event.getAction() != KeyEvent.ACTION_UP)
				return true;

			// When a custom view listener exists, it alone decides and the dialog is not dismissed
			// here.
			if (this.dialog.customViewListener != null)
				this.dialog.customViewListener.onDialogDismissed(dialog);
			else {
				dialog.dismiss();
			}

			return true;
		}

		return false;
	}

}
