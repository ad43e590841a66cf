/*
 * Request callback for the disconnect flow. A successful disconnect starts a session reload that
 * reports back to this same object, and the reloaded session moves the fragment on to step 2.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.General.session.PlusSmsController;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;
import pl.quadetec.ipla.R;

class DisconnectPlusRequestCallback implements pl.quadetec.ipla.General.Managers.Account.BaseAccountManager.RequestCallback {
    final MyAccountDisconnectPlusFragment fragment;

    DisconnectPlusRequestCallback(MyAccountDisconnectPlusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Result result, GM_REQUEST_TYPE type) {
        // On success, request types other than the two cases below are ignored.
        switch (type) {
            case GET_SESSION:
                DialogManager.dismissProgressWheel(fragment.getActivity());
                fragment.showStepDelayed(R.id.my_account_disconnect_plus_step_2_element);
                PlusSmsController.reset();
                break;
            case DISCONNECT_PLUS:
                // Passing this routes the GET_SESSION result to the case above, so the UI advances
                // only after the session has been reloaded.
                AccountManager.getInstance().getLoginHelper().getSession(this);
                break;
        }
    }

    @Override
    public void onFailure(Exception exception, GM_REQUEST_TYPE type) {
        // Every failure, whichever request it came from, goes to the fragment's shared error
        // handler.
        fragment.onRequestError(exception, type);
    }
}
