/*
 * Shows the message in a dialog tagged "dialog_error", titled with the app name, with an OK button
 * whose listener dismisses that same tag. The tag string must match in show and dismiss.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.R;

class ShowErrorDialogTask implements Runnable {
    final String message;
    final ChannelOverviewBaseActivity activity;

    ShowErrorDialogTask(ChannelOverviewBaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        DialogManager.showDialog(activity, "dialog_error", activity.getString(R.string.app_name), message, null,
                activity.getString(R.string.ok), null, new ErrorDialogClickListener(this), false);
    }
}
