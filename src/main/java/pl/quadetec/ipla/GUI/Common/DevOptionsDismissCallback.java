/*
 * Update callback passed to the TV developer-options dialog; on update it forwards a click with a
 * null view to the dialog's clickListener, so that listener must accept null.
 */
package pl.quadetec.ipla.GUI.Common;

import pl.quadetec.ipla.Utils.UpdateCallback;

class DevOptionsDismissCallback implements UpdateCallback {
    final DeveloperOptionsDialog dialog;

    DevOptionsDismissCallback(DeveloperOptionsDialog developerOptionsDialog) {
        this.dialog = developerOptionsDialog;
    }

    @Override
    public void onUpdate() {
        if (this.dialog.clickListener != null) {
            this.dialog.clickListener.onClick(null);
        }
    }
}
