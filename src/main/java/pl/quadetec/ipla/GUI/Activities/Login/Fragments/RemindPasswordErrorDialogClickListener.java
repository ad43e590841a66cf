/*
 * Closes the remind-password error dialog when its button is tapped. It passes
 * DialogManager.dismissDialog the fragment's activity, reached through the callback, and the
 * message text the dialog was shown with.
 */
package pl.quadetec.ipla.GUI.Activities.Login.Fragments;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

final class RemindPasswordErrorDialogClickListener implements View.OnClickListener {
  final RemindPasswordAccountCallback callback;

  final String message;

  RemindPasswordErrorDialogClickListener(RemindPasswordAccountCallback callback, String message) {
    this.callback = callback;
    this.message = message;
  }

  @Override
  public void onClick(View view) {
    DialogManager.dismissDialog(callback.fragment.getActivity(), message);
  }
}
