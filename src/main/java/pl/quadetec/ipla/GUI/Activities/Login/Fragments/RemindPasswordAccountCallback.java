/*
 * Receives the result of the remind-password request that RemindPasswordFragment starts. Both
 * outcomes first dismiss the progress wheel the fragment showed. Success then switches the
 * fragment to its success layout, and failure shows a dialog with a message built from the
 * exception.
 */
package pl.quadetec.ipla.GUI.Activities.Login.Fragments;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.BaseAccountManager;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.ErrorMessages;

final class RemindPasswordAccountCallback implements BaseAccountManager.RequestCallback {
  final RemindPasswordFragment fragment;

  RemindPasswordAccountCallback(RemindPasswordFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(Result result, GM_REQUEST_TYPE type) {
    DialogManager.dismissProgressWheel(fragment.getActivity());
    fragment.showSuccess();
  }

  @Override
  public void onFailure(Exception e, GM_REQUEST_TYPE type) {
    DialogManager.dismissProgressWheel(fragment.getActivity());
    String msg = ErrorMessages.getErrorMessageWithContext(e, IplaProcess.getInstance(), -1);
    // The dismiss listener is given this same msg so it can close the dialog that was shown with
    // it.
    DialogManager.showToastDialog(fragment.getActivity(), 0, msg, null, IplaProcess.getInstance().getString(R.string.ok), null, new RemindPasswordErrorDialogClickListener(this, msg), true);
  }
}
