/*
 * Click handler that dismisses, through DialogManager, the dialog identified by the stored text,
 * and then hides the activity's loading view.
 */
package pl.quadetec.ipla.GUI.Activities.Register;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

class RegisterClickListener implements View.OnClickListener {

    final RegisterActivity activity;
    final String text;

    RegisterClickListener(RegisterActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        DialogManager.dismissDialog(activity, text);
        activity.hideLoading();
    }
}
