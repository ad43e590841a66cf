/*
 * Receives the result of a connect plus account request. On success it posts a
 * MyAccountConnectPlusSuccessTask to a main-thread handler, which starts the SMS service,
 * dismisses the wheel and moves to step 2. On failure it dismisses the wheel and shows an error
 * toast for 3000 at once, on the calling thread.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.General.Managers.Account.BaseAccountManager;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.ErrorMessages;
import pl.quadetec.ipla.Utils.AppUtils;

class MyAccountConnectPlusRequestCallback implements BaseAccountManager.RequestCallback
{
    /**
     * Package-private so that MyAccountConnectPlusSuccessTask can reach the fragment through its
     * owner reference.
     */
    final MyAccountConnectPlusFragment fragment;

    MyAccountConnectPlusRequestCallback(MyAccountConnectPlusFragment ownerFragment)
    {
        fragment = ownerFragment;
    }

    @Override
    public void onSuccess(Result result, GM_REQUEST_TYPE gm_request_type)
    {
        Runnable successTask = new MyAccountConnectPlusSuccessTask(this);

        // The request type is ignored, so every success takes the same step 2 path.
        AppUtils.createMainHandler().post(successTask);
    }

    @Override
    public void onFailure(Exception exception, GM_REQUEST_TYPE gm_request_type)
    {
        DialogManager.dismissProgressWheel(fragment.getActivity());
        DialogManager.showToastWithDuration(fragment.getActivity(), R.drawable.ico_dialog_error,
                ErrorMessages.getErrorMessageWithContext(exception, fragment.getActivity(), -1), 3000);
    }
}
