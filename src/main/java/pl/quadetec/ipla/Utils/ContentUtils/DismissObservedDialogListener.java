/*
 * Click handler that closes the dialog tagged "observed_remove_dialog". Unlike
 * DismissDialogClickListener, the tag is fixed.
 */
package pl.quadetec.ipla.Utils.ContentUtils;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

final class DismissObservedDialogListener implements View.OnClickListener {
    final FragmentActivity activity;

    DismissObservedDialogListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogManager.dismissDialog(activity, "observed_remove_dialog");
    }
}
