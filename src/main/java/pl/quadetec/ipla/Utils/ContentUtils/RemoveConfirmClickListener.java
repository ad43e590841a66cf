/*
 * Confirm-button handler of the remove dialog. It runs the captured RemoveAction on the captured
 * items, then notifies the caller, then closes the dialog.
 */
package pl.quadetec.ipla.Utils.ContentUtils;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.List;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

final class RemoveConfirmClickListener implements View.OnClickListener {
    final PlaylistContentUtils.RemoveAction action;
    final List items;
    final Runnable onComplete;
    final FragmentActivity activity;
    final String dialogTag;

    RemoveConfirmClickListener(PlaylistContentUtils.RemoveAction action,
                               List items,
                               Runnable onComplete,
                               FragmentActivity activity,
                               String dialogTag) {
        this.action = action;
        this.items = items;
        this.onComplete = onComplete;
        this.activity = activity;
        this.dialogTag = dialogTag;
    }

    @Override
    public void onClick(View v) {
        // The action runs first, so onComplete sees the data already changed. Items may be null
        // for remove-all actions.
        action.apply(items);

        if(onComplete != null) {
            onComplete.run();
        }
        // The dialog closes after the callback, including when onComplete is null.
        DialogManager.dismissDialog(activity, dialogTag);
    }
}
