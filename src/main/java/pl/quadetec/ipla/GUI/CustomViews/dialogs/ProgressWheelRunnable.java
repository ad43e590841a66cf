/*
 * Runnable that closes the dialog the activity holds under DialogTags.TAG_PROGRESS_WHEEL, through
 * DialogManager.dismissDialog.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialogs;

import android.support.v4.app.FragmentActivity;

final class ProgressWheelRunnable implements Runnable {

    final FragmentActivity activity;

    ProgressWheelRunnable(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogManager.dismissDialog(activity, DialogTags.TAG_PROGRESS_WHEEL);
    }
}
