/*
 * Turns the replies of a password change into UI steps, using one callback object for both. A
 * CHANGE_PASSWORD success sends a tracking hit, starts a session refresh with this object as its
 * callback, and saves the new password. Any other request type that reaches onSuccess is taken to
 * be that refresh finishing: it queues a PasswordRefreshTask, shows the success toast and closes
 * the progress wheel. On failure, while the fragment is attached, the server code chosen from the
 * exception selects one of three messages.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.Managers.Account.BaseAccountManager;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GetMedia.Services.Errors.CustomException;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.ErrorMessages;

class ChangePasswordCallback implements BaseAccountManager.RequestCallback {
    final MyAccountChangePasswordFragment fragment;
    /**
     * The new password, saved in AccountManager only after the CHANGE_PASSWORD request succeeds.
     */
    private final String password;

    ChangePasswordCallback(MyAccountChangePasswordFragment fragment, String password) {
        this.fragment = fragment;
        this.password = password;
    }

    @Override
    public void onSuccess(Result appResult, GM_REQUEST_TYPE requestType) {
        if (requestType == GM_REQUEST_TYPE.CHANGE_PASSWORD) {
            GemiusPrismTracker.sendHit("Interfejs/Moje_Konto/Has\u0142o",
                    IplaProcess.getInstance().getString(R.string.gemius_prism_my_account_change_password));
            // With this object as the callback, the refresh reply re-enters onSuccess with another
            // request type and takes the else branch.
            AccountManager.getInstance().getLoginHelper().refreshSession(this);
            AccountManager.getInstance().setStoredPassword(password);
        } else {
            AppUtils.createMainHandler().post(new PasswordRefreshTask(this));
            Toaster.showLong(fragment.getResources().getString(R.string.my_account_msg_password_change_success), fragment.getActivity());
            DialogManager.dismissProgressWheel(fragment.getActivity());
        }
    }

    @Override
    public void onFailure(Exception exception, GM_REQUEST_TYPE requestType) {
        if (fragment.isAdded()) {
            DialogManager.dismissProgressWheel(fragment.getActivity());
            // Integer.MAX_VALUE is the default for exceptions that carry no server code. For
            // example, an IOException keeps MAX_VALUE, which is neither 400 nor 403, so it shows
            // the generic failure message.
            int code = Integer.MAX_VALUE;
            if (exception instanceof CustomException) {
                code = ((CustomException) exception).getGmCode();
            }
            // The resolved message is only logged. The user always sees one of the fixed strings
            // below.
            String message = ErrorMessages.getErrorMessageWithContext(exception, fragment.getActivity(), -1);
            // 400 shows the too-simple message, 403 shows the forbidden message without logging,
            // and every other code, including the MAX_VALUE default, shows the generic failure
            // message.
            if (code == 400) {
                DebugLog.debug("Password change error: ", message);
                Toaster.showLong(fragment.getResources().getString(R.string.my_account_msg_password_change_failure_too_simple), fragment.getActivity());
            } else if (code != 403) {
                DebugLog.debug("Password change error: ", message);
                Toaster.showLong(fragment.getResources().getString(R.string.my_account_msg_password_change_failure), fragment.getActivity());
            } else {
                Toaster.showLong(fragment.getResources().getString(R.string.my_account_msg_password_change_failure_forbidden), fragment.getActivity());
            }
        }
    }
}
