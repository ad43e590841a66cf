package pl.quadetec.ipla.GUI.Common;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import pl.quadetec.ipla.GUI.Popups.RateAppHelper;

/**
 * TV update button of the forced-update dialog: opens the app's store page. The dialog stays, so
 * the user cannot go on with the old version.
 */
class ShowSectionTask implements View.OnClickListener {
    final ForceUpdateDialog dialog;
    final FragmentActivity activity;

    ShowSectionTask(ForceUpdateDialog forceUpdateDialog, FragmentActivity fragmentActivity) {
        this.dialog = forceUpdateDialog;
        this.activity = fragmentActivity;
    }

    @Override
    public void onClick(View v) {
        RateAppHelper.openStore(this.activity);
    }
}
