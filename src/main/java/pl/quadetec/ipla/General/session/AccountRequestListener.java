/*
 * Turns the results of account requests started by PlusSmsController into EventBus events. A
 * confirmed plus request triggers a session refresh that uses this same listener as its callback.
 * A fetched session posts a StubModel. Any failure posts a KeyModel that carries a context error
 * message.
 */
package pl.quadetec.ipla.General.session;

import org.greenrobot.eventbus.EventBus;

import pl.quadetec.ipla.GUI.models.KeyModel;
import pl.quadetec.ipla.GUI.models.StubModel;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.Managers.Account.BaseAccountManager;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;
import pl.quadetec.ipla.Utils.ErrorMessages;

class AccountRequestListener implements BaseAccountManager.RequestCallback {
    final PlusSmsController owner;

    AccountRequestListener(PlusSmsController parent) {
        this.owner = parent;

    }

    @Override
    public void onSuccess(Result result, GM_REQUEST_TYPE requestType) {
        // On success, any request type other than these two is ignored.
        switch (requestType) {
            case CONFIRM_PLUS:
                AccountManager.getInstance().getLoginHelper().refreshSession(this);
                break;
            case GET_SESSION:
                EventBus.getDefault().post(new StubModel());
                break;
        }
    }

    @Override
    public void onFailure(Exception e, GM_REQUEST_TYPE requestType) {
        // Every failure is reported the same way, whatever its request type.
        EventBus.getDefault().post(new KeyModel(
                ErrorMessages.getErrorMessageWithContext(e, IplaProcess.getInstance(), -1)));
    }
}
