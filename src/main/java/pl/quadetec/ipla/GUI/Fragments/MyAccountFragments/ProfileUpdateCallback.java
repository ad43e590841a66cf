/*
 * Handles each reply in the chain that follows a profile save, passing itself on as the callback
 * so that later replies return here with a different request type. UPDATE_PROFILE asks
 * NewsletterManager to update or withdraw the newsletter state and sends a tracking hit.
 * ACCEPT_RULES or UNACCEPT_RULES start a session refresh. GET_SESSION ends the chain with a toast
 * and a reload of the account data. Any failure closes the progress wheel and shows an error
 * toast.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.Managers.Account.BaseAccountManager;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.General.session.NewsletterManager;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.ErrorMessages;

class ProfileUpdateCallback implements BaseAccountManager.RequestCallback {
    private final MyAccountProfileFragment fragment;
    /**
     * Chooses the newsletter step after UPDATE_PROFILE: true calls updateNewsletterState, false
     * calls withdrawNewsletterState.
     */
    private final boolean register;

    ProfileUpdateCallback(MyAccountProfileFragment fragment, boolean register) {
        this.fragment = fragment;
        this.register = register;
    }

    @Override
    public void onSuccess(Result appResult, GM_REQUEST_TYPE requestType) {
        switch (requestType) {
            case UPDATE_PROFILE:
                if (register) {
                    NewsletterManager.getInstance().updateNewsletterState(this);
                } else {
                    NewsletterManager.getInstance().withdrawNewsletterState(this);
                }
                GemiusPrismTracker.sendHit("Interfejs/Moje_Konto/Zapis",
                        IplaProcess.getInstance().getString(R.string.gemius_prism_my_account_profile));
                break;
            case UNACCEPT_RULES:
            case ACCEPT_RULES:
                AccountManager.getInstance().getLoginHelper().refreshSession(this);
                break;
            case GET_SESSION:
                // The fragment's activity, strings and data loading are used only while it is
                // attached. Once detached, the finished refresh produces no toast or reload.
                if (!fragment.isAdded()) {
                    break;
                }
                DialogManager.dismissProgressWheel(fragment.getActivity());
                Toaster.showLong(fragment.getString(R.string.my_account_profile_data_change));
                fragment.loadAccountData();
                break;
            // Other request types are ignored, so a reply this chain doesn't expect changes
            // nothing.
            default:
                break;
        }
    }

    @Override
    public void onFailure(Exception exception, GM_REQUEST_TYPE requestType) {
        DialogManager.dismissProgressWheel(fragment.getActivity());
        Toaster.showLong(ErrorMessages.getErrorMessageWithContext(exception, fragment.getActivity(), -1));
    }
}
