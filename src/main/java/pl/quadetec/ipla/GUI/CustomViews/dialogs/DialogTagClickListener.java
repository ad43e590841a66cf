/*
 * Click handler that asks DialogManager.dismissDialog to close the dialog the given activity holds
 * under the stored tag. The clicked view is ignored.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialogs;

import android.support.v4.app.FragmentActivity;
import android.view.View;

final class DialogTagClickListener implements View.OnClickListener {
    final String tag;
    final FragmentActivity activity;
    DialogTagClickListener(FragmentActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        DialogManager.dismissDialog(activity, tag);
    }
}
