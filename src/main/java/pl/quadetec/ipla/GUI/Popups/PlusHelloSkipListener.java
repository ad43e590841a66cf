/*
 * Closes the Plus greeting dialog on the skip button, using the dialog created in showDialog.
 */
package pl.quadetec.ipla.GUI.Popups;

import android.view.View;

class PlusHelloSkipListener implements View.OnClickListener {
    final PlusHelloPopup popup;

    PlusHelloSkipListener(PlusHelloPopup popup) {
        super();
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dialog.dismiss();
    }
}
