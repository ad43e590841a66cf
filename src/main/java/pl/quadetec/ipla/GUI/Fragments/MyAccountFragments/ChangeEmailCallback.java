/*
 * Turns the two server replies of an email change into UI steps, using one callback object for
 * both. A CHANGE_EMAIL success sends a tracking hit, starts a session refresh with this same
 * object as its callback, and saves the new address as the stored login. Any other request type
 * that reaches onSuccess is taken to be that refresh finishing: it queues an AccountRefreshTask,
 * shows the success toast and closes the progress wheel. A failure of either request closes the
 * wheel and shows an error toast, but only while the fragment is still attached.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.Managers.Account.BaseAccountManager;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.ErrorMessages;

/**
 * Handles both replies of an email change: the CHANGE_EMAIL request, which sends the tracking hit,
 * and then the session refresh that reuses this callback, which shows success.
 */
class ChangeEmailCallback implements BaseAccountManager.RequestCallback {
    private final MyAccountChangeEmailFragment fragment;
    /**
     * The new address, saved as the stored login once the CHANGE_EMAIL request succeeds.
     */
    private final String email;

    ChangeEmailCallback(MyAccountChangeEmailFragment fragment, String email) {
        this.fragment = fragment;
        this.email = email;
    }

    @Override
    public void onSuccess(Result result, GM_REQUEST_TYPE requestType) {
        if (requestType == GM_REQUEST_TYPE.CHANGE_EMAIL) {
            GemiusPrismTracker.sendHit("Interfejs/Moje_Konto/Has\u0142o",
                    IplaProcess.getInstance().getString(R.string.gemius_prism_my_account_change_email));
            // Passing this as the callback makes the refresh reply come back into onSuccess with a
            // different request type, where it falls into the else branch.
            AccountManager.getInstance().getLoginHelper().refreshSession(this);
            AccountManager.getInstance().setStoredLogin(email);
        } else {
            AppUtils.createMainHandler().post(new AccountRefreshTask(this));
            Toaster.showLong(fragment.getResources().getString(R.string.my_account_msg_email_change_success), fragment.getActivity());
            DialogManager.dismissProgressWheel(fragment.getActivity());
        }
    }

    @Override
    public void onFailure(Exception exception, GM_REQUEST_TYPE requestType) {
        if (fragment.isAdded()) {
            DialogManager.dismissProgressWheel(fragment.getActivity());
            Toaster.showLong(ErrorMessages.getErrorMessageWithContext(exception, fragment.getActivity(), -1), fragment.getActivity());
        }
    }
}
