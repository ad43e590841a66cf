/*
 * Delayed task for SafeKillClickListener that opens developer settings from the activity that
 * listener holds.
 */
package pl.quadetec.ipla.GUI.Common;

import pl.quadetec.ipla.Utils.Android.DeveloperSettings;

class KillAppTaskRunnable implements Runnable {
    final SafeKillClickListener listener;

    KillAppTaskRunnable(SafeKillClickListener safeKillClickListener) {
        this.listener = safeKillClickListener;
    }

    @Override
    public void run() {
        DeveloperSettings.openDeveloperSettings(this.listener.activity);
    }
}
