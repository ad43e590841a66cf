/*
 * When run, shows an error dialog with the app name as its title, the given message, and an OK
 * button whose listener closes the dialog again.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.R;

class ShowErrorDialogRunnable implements Runnable {
    final LiveOverviewBaseActivity activity;

    final String message;

    ShowErrorDialogRunnable(LiveOverviewBaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override public void run() {
        // The "dialog_error" tag must match the tag that ErrorDialogButtonClickListener uses, or
        // its click would not close this dialog.
        DialogManager.showDialog(activity, "dialog_error", activity.getString(R.string.app_name), message, null,
                activity.getString(R.string.ok), null, new ErrorDialogButtonClickListener(this), false);
    }
}
