/*
 * Task that shows a dialog tagged "dialog_error" with the app name as title, the given message and
 * an OK button whose DialogErrorClickListener dismisses the dialog by that tag.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.R;

class ShowErrorDialogTask implements Runnable {
    final VodOverviewBaseActivity activity;
    final String message;

    ShowErrorDialogTask(VodOverviewBaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        DialogManager.showDialog(activity,
                "dialog_error",
                activity.getString(R.string.app_name),
                message,
                null,
                activity.getString(R.string.ok),
                null,
                new DialogErrorClickListener(this),
                false);
    }
}
