/*
 * Builds and shows the player error dialog for a TvPlayerActivity, posted with runOnUiThread from
 * showPlayerErrorDialog. The dialog shows the message with an OK button that finishes the activity
 * and a retry button that asks the presenter to retry. Its dismiss callback also finishes the
 * activity.
 */
package pl.quadetec.ipla.GUI.Activities.Tv;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.GUI.AndroidTV.dialogs.TvDialogHelper;
import pl.quadetec.ipla.GUI.Common.DialogButton;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;

/**
 * error dialog runnable
 */
class ErrorDialogRunnable implements Runnable {
    final TvPlayerActivity activity;
    final String message;

    ErrorDialogRunnable(TvPlayerActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        List<DialogButton> buttonList = new ArrayList<>();
        buttonList.add(new DialogButton(IplaProcess.getInstance().getString(R.string.ok), new CloseClickListener(this)));
        buttonList.add(new DialogButton(IplaProcess.getInstance().getString(R.string.retry), new RetryClickListener(this)));
        DismissCallback dismissCallback = new DismissCallback(this);
        TvDialogHelper.showListDialogWithListener(message, buttonList, "EROR_DIALOG", dismissCallback, this.activity);
    }
}
