/*
 * Delayed task for DevOptionsDelayedKillListener: when run, it opens developer settings using the
 * activity held by that listener.
 */
package pl.quadetec.ipla.GUI.Common;

import pl.quadetec.ipla.Utils.Android.DeveloperSettings;

class KillAppRunnable implements Runnable {
    final DevOptionsDelayedKillListener clickListener;

    KillAppRunnable(DevOptionsDelayedKillListener devOptionsDelayedKillListener) {
        this.clickListener = devOptionsDelayedKillListener;
    }

    @Override
    public void run() {
        DeveloperSettings.openDeveloperSettings(this.clickListener.activity);
    }
}
