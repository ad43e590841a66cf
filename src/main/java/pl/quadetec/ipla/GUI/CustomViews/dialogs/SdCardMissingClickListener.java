/*
 * Click handler for the no-SD-card dialog. It dismisses the dialog tagged "no_sd_mounted", the tag
 * AppDialogs.showNoSdCardDialog shows it under.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialogs;

import android.support.v4.app.FragmentActivity;
import android.view.View;

final class SdCardMissingClickListener implements View.OnClickListener {
    final FragmentActivity activity;
    SdCardMissingClickListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogManager.dismissDialog(activity, "no_sd_mounted");
    }
}
