/*
 * Runnable with the same body as DialogDismissRunnable: it skips a null activity and otherwise
 * calls DialogManager.dismissProgressWheel.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialogs;

import android.support.v4.app.FragmentActivity;

final class DialogDismissSafeRunnable implements Runnable {

    final FragmentActivity activity;

    DialogDismissSafeRunnable(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity != null)
            DialogManager.dismissProgressWheel(activity);
    }
}
