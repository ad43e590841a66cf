/*
 * Checks a phone number and submits it for verification, reporting the outcome to the attached
 * view. sendPhoneNumber tests connectivity, then the number, and only then shows progress and asks
 * the login helper to verify, passing itself as callback. The VERIFY results hide the progress and
 * then either open the code screen or show the error.
 */
package pl.quadetec.ipla.GUI.Activities.Transboundary.Phone;

import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.Managers.Account.BaseAccountManager;
import pl.quadetec.ipla.Media.Result;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;
import pl.quadetec.ipla.Utils.PhoneNumbers;

public class TransboundaryPhonePresenter implements TransboundaryPhoneContract.Presenter, BaseAccountManager.RequestCallback {

    private TransboundaryPhoneContract.View view;

    @Override
    public void setView(TransboundaryPhoneContract.View view) {
        this.view = view;
    }

    @Override
    public void dropView() {
        view = null;
    }

    @Override
    public void sendPhoneNumber(String phoneNumber) {
        // Connectivity is checked first, so an offline user with a malformed number sees the
        // no-internet message. view is used here without a null test, so this must be called while
        // a view is attached.
        if (!ConnectionUtils.isConnected()) {
            view.showNoInternetError();
            return;
        }

        if (!PhoneNumbers.isValidPhoneNumber(phoneNumber)) {
            view.showInvalidNumberError();
            return;
        }

        view.showProgress();
        AccountManager.getInstance().getLoginHelper().verifyPhoneNumber(phoneNumber, this);
    }

    @Override
    public void onSuccess(Result result, GM_REQUEST_TYPE type) {
        // Results for other request types, or arriving after dropView, are ignored.
        if (type == GM_REQUEST_TYPE.VERIFY && view != null) {
            view.hideProgress();
            view.openCodeScreen();
        }
    }

    @Override
    public void onFailure(Exception exception, GM_REQUEST_TYPE requestType) {
        if (requestType == GM_REQUEST_TYPE.VERIFY && view != null) {
            view.hideProgress();
            view.showError(exception);
        }
    }
}
