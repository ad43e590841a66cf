/*
 * Pops the main activity's fragment back stack quietly, then posts DelayedDialogRunnable to open
 * the home fragment after a one-second delay.
 */
package pl.quadetec.ipla.GUI;

import android.os.Handler;

import pl.quadetec.ipla.Utils.AppUtils;

class DialogDismissRunnable implements Runnable {
    final MainActivity activity;

    DialogDismissRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppUtils.popBackStackQuietly(activity.getSupportFragmentManager());
        new Handler().postDelayed(new DelayedDialogRunnable(this), 1000L);
    }
}
