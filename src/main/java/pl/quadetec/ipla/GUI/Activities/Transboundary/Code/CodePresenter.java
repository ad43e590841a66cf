/*
 * Runs the code-verification flow. It checks connectivity and the code's length, starts requests
 * on the account manager's login helper with itself as the callback, and turns each callback into
 * view updates. A confirmed code triggers a session fetch, and only a successful session fetch
 * reports success to the view. attachView sets the shared view reference and dropView clears it.
 * The callbacks check that reference for null, but requestSession and confirmCode call it
 * directly, so an attached view is required before either is used.
 */
package pl.quadetec.ipla.GUI.Activities.Transboundary.Code;

import app.session.BackendErrorMapper;
import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.prinodex.appevents.models.BackendErrorInfo;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.Managers.Account.BaseAccountManager;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;

public class CodePresenter implements CodeContract.CodeContractPresenter, BaseAccountManager.RequestCallback {

    private CodeContract.CodeContractView view;

    @Override
    public void attachView(CodeContract.CodeContractView view) {
        this.view = view;
    }

    @Override
    public void dropView() {
        view = null;
    }

    private boolean isValidCode(String code) {
        // Accepts only codes longer than four characters, so "12345" passes while "1234", "" and
        // null fail. The characters themselves are not checked.
        return (code != null) && (code.length() > 4);
    }

    @Override
    public void requestSession(String phoneNumber) {
        if (!ConnectionUtils.isConnected()) {
            view.showNoInternetError();
        } else {
            view.showLoading();
            // The outcome comes back through onSuccess or onFailure with its request type, and
            // those callbacks hide the loading wheel shown here.
            AccountManager.getInstance().getLoginHelper().sendVerificationCode(phoneNumber, this);
        }
    }

    @Override
    public void confirmCode(String code) {
        if (!ConnectionUtils.isConnected()) {
            view.showNoInternetError();
        } else if (!isValidCode(code)) {
            view.showInvalidCodeError();
        } else {
            view.showLoading();
            AccountManager.getInstance().getLoginHelper().confirmVerificationCode(code, this);
        }
    }

    @Override
    public void onSuccess(Result result, GM_REQUEST_TYPE type) {
        // A confirmation does not hide loading here, so the wheel stays up through the session
        // fetch until GET_SESSION succeeds. Any type not listed is ignored.
        switch (type) {
            case CONFIRM_VERIFICATION:
                onVerificationSuccess();
                break;
            case GET_SESSION:
                onSessionSuccess();
                break;
            case VERIFY:
                if (view != null) {
                    view.hideLoading();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(Exception e, GM_REQUEST_TYPE type) {
        if (view != null) {
            view.hideLoading();
            view.showError(e);

            // Only a failed confirmation becomes an app event carrying the mapped backend error.
            // The event sits inside the null check, so it is sent only while a view is attached.
            if (type == GM_REQUEST_TYPE.CONFIRM_VERIFICATION) {
                BackendErrorInfo info = new BackendErrorInfo(BackendErrorMapper.map(e));
                AppEvents.getInstance().sendEvent(AppEventFactory.transboundaryEvent(true, null, info));
            }
        }
    }

    // After a confirmed code the session is fetched again before reporting success
    private void onVerificationSuccess() {
        AppEvents.getInstance().sendEvent(AppEventFactory.transboundaryEvent(true));
        AccountManager.getInstance().getLoginHelper().getSession(this);
    }

    private void onSessionSuccess() {
        if (view != null) {
            view.hideLoading();
            view.showSuccess();
        }
    }
}
