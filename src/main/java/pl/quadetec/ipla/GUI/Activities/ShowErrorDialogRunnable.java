/*
 * Shows the player's error dialog under the tag "dialog_error", with the app name as title and the
 * given message. Its OK button's listener dismisses that same dialog.
 */
package pl.quadetec.ipla.GUI.Activities;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.R;

class ShowErrorDialogRunnable
        implements Runnable {
    final PlayerActivity activity;
    final String message;

    ShowErrorDialogRunnable(PlayerActivity playeractivity, String message) {
        activity = playeractivity;
        this.message = message;
    }

    @Override
    public void run() {
        DialogManager.showDialog(activity, "dialog_error", activity.getString(R.string.app_name), message, null, activity.getString(R.string.ok), null, new ErrorDialogDismissListener(this), false);
    }
}
