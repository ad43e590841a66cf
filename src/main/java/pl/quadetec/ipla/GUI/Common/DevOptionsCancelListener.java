/*
 * Cancel action of the developer-options dialog: it forwards the click to the dialog's shared
 * clickListener when one is set, and does nothing else.
 */
package pl.quadetec.ipla.GUI.Common;

import android.view.View;

class DevOptionsCancelListener implements View.OnClickListener {
    final DeveloperOptionsDialog dialog;

    DevOptionsCancelListener(DeveloperOptionsDialog developerOptionsDialog) {
        this.dialog = developerOptionsDialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.clickListener != null) {
            this.dialog.clickListener.onClick(v);
        }
    }
}
