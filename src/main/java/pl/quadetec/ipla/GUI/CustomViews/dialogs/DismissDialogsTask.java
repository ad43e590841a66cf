/*
 * Closes the Dialog of every DialogFragment held by the activity's support fragment manager. It
 * dismisses each Dialog directly rather than calling the fragment's own dismiss. Any throwable
 * stops the loop and is swallowed, so fragments after the failing one stay open.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialogs;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

final class DismissDialogsTask implements Runnable {
    final FragmentActivity activity;

    DismissDialogsTask(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment != null) {
                    if (fragment instanceof DialogFragment) {
                        Dialog dialog = ((DialogFragment) fragment).getDialog();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }
            }
        } catch (Throwable localThrowable) {
        }
    }
}
