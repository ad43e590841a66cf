package pl.quadetec.ipla.GUI.Activities.Login;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

/**
 * Click handler for the login error dialog: it dismisses the dialog keyed by its message text,
 * then the progress wheel, on the given LoginActivity.
 */
class ErrorDialogClickListener implements View.OnClickListener {
  final LoginActivity activity;
  final String message;

  ErrorDialogClickListener(LoginActivity activity, String message) {
    this.activity = activity;
    this.message = message;
  }

  @Override
  public void onClick(View v) {
    DialogManager.dismissDialog(activity, message);
    DialogManager.dismissProgressWheel(activity);
  }
}
