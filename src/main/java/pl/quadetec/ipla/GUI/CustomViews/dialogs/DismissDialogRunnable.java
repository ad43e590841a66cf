/*
 * Runnable that hands its activity to DialogManager.dismissProgressWheel. Unlike
 * DialogDismissRunnable, it does not check the activity for null first.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialogs;

import android.support.v4.app.FragmentActivity;

final class DismissDialogRunnable implements Runnable {

    final FragmentActivity activity;

    DismissDialogRunnable(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogManager.dismissProgressWheel(activity);
    }
}
