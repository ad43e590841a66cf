/*
 * Click action that first notifies the developer-options dialog's clickListener and then schedules
 * developer settings to open after a delay.
 */
package pl.quadetec.ipla.GUI.Common;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;

class DevOptionsDelayedKillListener implements View.OnClickListener {
    final DeveloperOptionsDialog dialog;
    final FragmentActivity activity;

    DevOptionsDelayedKillListener(DeveloperOptionsDialog dialog, FragmentActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.clickListener != null) {
            this.dialog.clickListener.onClick(v);
        }
        // The no-argument Handler binds to the current thread's looper, so this must run on a
        // looper thread such as the UI thread; 3000 ms later KillAppRunnable opens developer
        // settings.
        new Handler().postDelayed(new KillAppRunnable(this), 3000L);
    }
}
