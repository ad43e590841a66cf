/*
 * Runnable that passes its activity to DialogManager.dismissProgressWheel and does nothing when
 * the activity is null.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialogs;

import android.support.v4.app.FragmentActivity;

final class DialogDismissRunnable implements Runnable {

    final FragmentActivity activity;

    DialogDismissRunnable(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity != null)
            DialogManager.dismissProgressWheel(activity);
    }
}
