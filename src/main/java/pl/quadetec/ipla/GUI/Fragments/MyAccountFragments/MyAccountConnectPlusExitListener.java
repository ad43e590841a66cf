/*
 * Leaves the connect plus process. It dismisses the same "plus_process_exit_dialog" tag that the
 * stay-option listener closes, then posts a CONNECT view state on the shared account event bus.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.View;

import pl.quadetec.ipla.GUI.Activities.Account.AccountEventBus;
import pl.quadetec.ipla.GUI.Activities.Account.AccountProcess;
import pl.quadetec.ipla.GUI.Activities.Account.state.AccountViewState;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

class MyAccountConnectPlusExitListener implements View.OnClickListener
{
    private final MyAccountConnectPlusFragment fragment;

    MyAccountConnectPlusExitListener(MyAccountConnectPlusFragment ownerFragment)
    {
        fragment = ownerFragment;
    }

    @Override
    public void onClick(View v)
    {
        DialogManager.dismissDialog(fragment.getActivity(), "plus_process_exit_dialog");
        // Every subscriber on the account event bus receives a view state for CONNECT. The dialog
        // dismiss call has already been made by this point.
        AccountEventBus.getEventBus().post(
                AccountViewState.forView(AccountProcess.ACCOUNT_VIEW.CONNECT));
    }
}
