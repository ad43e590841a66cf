/*
 * Click action for the TV developer-options dialog: it schedules developer settings to open 3000
 * ms later and then notifies the dialog's clickListener.
 */
package pl.quadetec.ipla.GUI.Common;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;

class SafeKillClickListener implements View.OnClickListener {
    final DeveloperOptionsDialog dialog;
    final FragmentActivity activity;

    SafeKillClickListener(DeveloperOptionsDialog developerOptionsDialog, FragmentActivity fragmentActivity) {
        this.dialog = developerOptionsDialog;
        this.activity = fragmentActivity;
    }

    @Override
    public void onClick(View v) {
        // Scheduling happens before the callback, so it still occurs if the callback throws;
        // exceptions are printed and not rethrown.
        try {
            new Handler().postDelayed(new KillAppTaskRunnable(this), 3000L);
            if (this.dialog.clickListener != null) {
                this.dialog.clickListener.onClick(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
