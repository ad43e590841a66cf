/*
 * Request callback that closes the given dialog when the newsletter request finishes, whether it
 * succeeds or fails. It ignores the result and the request type.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialogs;

import pl.quadetec.ipla.General.Managers.Account.BaseAccountManager;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;

final class AccountResultDismisser implements BaseAccountManager.RequestCallback {
    final CustomDialogFragment dialog;
    AccountResultDismisser(CustomDialogFragment fragment) {
        this.dialog = fragment;
    }

    @Override
    public void onSuccess(Result result, GM_REQUEST_TYPE request_type) {
        // Dismissing with allowed state loss lets this run even when the callback arrives after
        // the activity saved its state, where a plain dismiss would throw.
        dialog.dismissAllowingStateLoss();
    }

    @Override
    public void onFailure(Exception e, GM_REQUEST_TYPE request_type) {
        dialog.dismissAllowingStateLoss();
    }
}
