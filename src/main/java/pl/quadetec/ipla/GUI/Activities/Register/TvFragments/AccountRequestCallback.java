/*
 * Receives the outcome of the resend-SMS-code request started in
 * TvRegisterPlusConfirmFragment.onResendSmsCodeClick. Both success and failure hide the activity's
 * spinner and then post a runnable to the UI thread that restores the resend button and code
 * focus.
 */
package pl.quadetec.ipla.GUI.Activities.Register.TvFragments;

import pl.quadetec.ipla.GUI.Activities.Register.TvRegisterActivity;
import pl.quadetec.ipla.General.Managers.Account.BaseAccountManager;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;

class AccountRequestCallback implements BaseAccountManager.RequestCallback {
    final TvRegisterPlusConfirmFragment fragment;

    AccountRequestCallback(TvRegisterPlusConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Result result, GM_REQUEST_TYPE gm_request_type) {
        ((TvRegisterActivity) fragment.getActivity()).hideSpinner();
        // hideSpinner runs on whatever thread delivers the callback; only the button and focus
        // work is moved to the UI thread. getActivity must still be non-null here, or the cast and
        // call fail.
        fragment.getActivity().runOnUiThread(new RegisterSuccessUiRunnable(this));
    }

    @Override
    public void onFailure(Exception e, GM_REQUEST_TYPE gm_request_type) {
        ((TvRegisterActivity) fragment.getActivity()).hideSpinner();
        fragment.getActivity().runOnUiThread(new RegisterErrorUiRunnable(this));
    }
}
