/*
 * Reports the outcome of an account removal. Success sends a tracking hit and a delete-confirm app
 * event. Failure sends the same kind of event carrying a BackendErrorInfo, built by mapping the
 * exception with BackendErrorMapper. In both cases, while the fragment is attached, a one-button
 * dialog appears whose button uses the fragment's submit or cancel click listener.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.prinodex.appevents.models.BackendErrorInfo;
import app.session.BackendErrorMapper;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.BaseAccountManager;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;
import pl.quadetec.ipla.R;

class RemoveAccountCallback implements BaseAccountManager.RequestCallback {
    final MyAccountRemoveFragment fragment;

    RemoveAccountCallback(MyAccountRemoveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Result appResult, GM_REQUEST_TYPE requestType) {
        GemiusPrismTracker.sendHit("Interfejs/Moje_Konto/Usu\u0144_Konto/Potwierdzenie",
                IplaProcess.getInstance().getString(R.string.gemius_prism_my_account_removing));
        AppEvents.getInstance().sendEvent(AppEventFactory.deleteAccountConfirmEvent());
        // Tracking and events are sent before this check, so they are recorded even when the
        // fragment has gone and no dialog is shown.
        if (fragment.isAdded()) {
            DialogManager.showToastDialog(
                fragment.getActivity(),
                0,
                fragment.getString(R.string.my_account_remove_succes_dialog_text),
                null,
                fragment.getString(R.string.ok),
                null,
                fragment.submitClickListener,
                false
            );
        }
    }

    @Override
    public void onFailure(Exception exception, GM_REQUEST_TYPE requestType) {
        // The exception is mapped into backend error info first, so the failure event can report
        // the cause.
        BackendErrorInfo errorInfo = new BackendErrorInfo(BackendErrorMapper.map(exception));
        AppEvents.getInstance().sendEvent(AppEventFactory.deleteAccountConfirmEvent(null, errorInfo));
        // The failure dialog differs from the success one in its text, its listener
        // (cancelClickListener) and its final flag, which is true here.
        if (fragment.isAdded()) {
            DialogManager.showToastDialog(
                fragment.getActivity(),
                0,
                fragment.getString(R.string.my_account_remove_failed_dialog_text),
                null,
                fragment.getString(R.string.ok),
                null,
                fragment.cancelClickListener,
                true
            );
        }
    }
}
