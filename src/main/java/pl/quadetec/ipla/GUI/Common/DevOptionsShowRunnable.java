/*
 * Runs on the UI thread when DeveloperOptionsDialog.show posts it, and picks the dialog form by
 * device: the TV dialog when ScreenUtils reports a television, the standard dialog otherwise.
 */
package pl.quadetec.ipla.GUI.Common;

import android.support.v4.app.FragmentActivity;

import pl.quadetec.ipla.Utils.Android.ScreenUtils;

class DevOptionsShowRunnable implements Runnable {
    final DeveloperOptionsDialog dialog;
    final FragmentActivity activity;

    DevOptionsShowRunnable(DeveloperOptionsDialog developerOptionsDialog, FragmentActivity fragmentActivity) {
        this.dialog = developerOptionsDialog;
        this.activity = fragmentActivity;
    }

    @Override
    public void run() {
        if (ScreenUtils.isTelevision()) {
            this.dialog.showTvDialog(this.activity);
        } else {
            this.dialog.showDialog(this.activity);
        }
    }
}
