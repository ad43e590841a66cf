/*
 * Posted by ForceUpdateDialog.show to run on the UI thread; it shows the TV form when ScreenUtils
 * reports a television and the standard form otherwise, both against the stored activity.
 */
package pl.quadetec.ipla.GUI.Common;

import android.support.v4.app.FragmentActivity;

import pl.quadetec.ipla.Utils.Android.ScreenUtils;

class ForceUpdateShowRunnable implements Runnable {
    final ForceUpdateDialog dialog;
    final FragmentActivity activity;

    ForceUpdateShowRunnable(ForceUpdateDialog dialog, FragmentActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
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
