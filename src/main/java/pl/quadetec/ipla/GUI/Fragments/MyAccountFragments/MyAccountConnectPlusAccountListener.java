/*
 * Handles account-request results for the connect plus fragment. A success for CONNECT_PLUS starts
 * the SMS service for the fragment's activity and then calls hideProgress. Unlike
 * MyAccountConnectPlusRequestCallback, the success path runs directly on the calling thread
 * instead of being posted to a main-thread handler.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.General.Managers.Account.BaseAccountManager;
import pl.quadetec.ipla.General.session.PlusSmsController;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.ErrorMessages;

class MyAccountConnectPlusAccountListener implements BaseAccountManager.RequestCallback
{
    private final MyAccountConnectPlusFragment fragment;

    MyAccountConnectPlusAccountListener(MyAccountConnectPlusFragment ownerFragment)
    {
        fragment = ownerFragment;
    }

    @Override
    public void onSuccess(Result result, GM_REQUEST_TYPE gm_request_type)
    {
        // Only CONNECT_PLUS acts; for any other request type the default branch leaves the screen
        // as it is.
        switch(gm_request_type)
        {
            case CONNECT_PLUS:
                PlusSmsController.getInstance().startSmsService(fragment.getActivity());
                fragment.hideProgress();
                break;

            default:
                break;
        }
    }

    @Override
    public void onFailure(Exception exception, GM_REQUEST_TYPE gm_request_type)
    {
        // hideProgress only hides the resend option; the wheel and the error go as in
        // MyAccountConnectPlusRequestCallback.
        DialogManager.dismissProgressWheel(fragment.getActivity());
        // The toast uses a duration of 3000 and is shown after the wheel is gone, with its message
        // built from the exception and the activity context.
        DialogManager.showToastWithDuration(fragment.getActivity(), R.drawable.ico_dialog_error,
                ErrorMessages.getErrorMessageWithContext(exception, fragment.getActivity(), -1), 3000);
    }
}
