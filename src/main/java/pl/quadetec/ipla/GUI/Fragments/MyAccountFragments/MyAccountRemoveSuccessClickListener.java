/*
 * Ends the screen after a successful account removal. It dismisses the success dialog, which is
 * tagged with the text of its string resource, then logs out, sets the result code and finishes
 * the activity.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.View;

import pl.quadetec.ipla.GUI.Activities.Login.LoginHelper;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.R;

class MyAccountRemoveSuccessClickListener implements View.OnClickListener
{
    private final MyAccountRemoveFragment fragment;

    MyAccountRemoveSuccessClickListener(MyAccountRemoveFragment ownerFragment)
    {
        fragment = ownerFragment;
    }

    @Override
    public void onClick(View v)
    {
        DialogManager.dismissDialog(fragment.getActivity(), fragment.getString(R.string.my_account_remove_succes_dialog_text));
        LoginHelper.logout();
        // Result code handed back to the calling activity once the account is removed
        fragment.getActivity().setResult(993);
        // getActivity() must still return the activity at this point; finish runs after setResult,
        // so the caller receives 993.
        fragment.getActivity().finish();
    }
}
