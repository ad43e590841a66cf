/*
 * Closes the dialog tagged "plus_process_exit_dialog" from the fragment's activity and does
 * nothing else, so the user stays in the connect plus process. It is a plain OnClickListener with
 * no debouncing.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

class MyAccountConnectPlusExitDialogListener implements View.OnClickListener
{
    private final MyAccountConnectPlusFragment fragment;

    MyAccountConnectPlusExitDialogListener(MyAccountConnectPlusFragment ownerFragment)
    {
        fragment = ownerFragment;
    }

    @Override
    public void onClick(View v)
    {
        DialogManager.dismissDialog(fragment.getActivity(), "plus_process_exit_dialog");
    }
}
