/*
 * Closes the remove-failed dialog from the fragment's activity. The dialog is found by a tag equal
 * to the text of the my_account_remove_failed_dialog_text string resource.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.R;

class MyAccountRemoveFailedClickListener implements View.OnClickListener
{
    private final MyAccountRemoveFragment fragment;

    MyAccountRemoveFailedClickListener(MyAccountRemoveFragment ownerFragment)
    {
        fragment = ownerFragment;
    }

    @Override
    public void onClick(View v)
    {
        DialogManager.dismissDialog(fragment.getActivity(), fragment.getString(R.string.my_account_remove_failed_dialog_text));
    }
}
