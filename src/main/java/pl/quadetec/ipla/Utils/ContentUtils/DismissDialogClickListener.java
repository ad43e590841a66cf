/*
 * Click handler that closes the dialog with the given tag in the given activity. It is used as the
 * cancel button of the remove dialog.
 */
package pl.quadetec.ipla.Utils.ContentUtils;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

final class DismissDialogClickListener implements View.OnClickListener {
    final FragmentActivity activity;
    final String dialogTag;

    DismissDialogClickListener(FragmentActivity activity, String dialogTag) {
        this.activity = activity;
        this.dialogTag = dialogTag;
    }

    @Override
    public void onClick(View v) {
        DialogManager.dismissDialog(activity, dialogTag);
    }
}
