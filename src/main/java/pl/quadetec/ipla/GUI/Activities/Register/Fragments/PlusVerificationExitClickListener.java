/*
 * Click handler that only dismisses the dialog tagged plus_process_exit_dialog in the fragment's
 * activity, without posting any event, unlike the cancel handler that shares the tag.
 */
package pl.quadetec.ipla.GUI.Activities.Register.Fragments;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

class PlusVerificationExitClickListener implements View.OnClickListener {
    final RegisterPlusVerificationFragment fragment;

    PlusVerificationExitClickListener(RegisterPlusVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DialogManager.dismissDialog(fragment.getActivity(), "plus_process_exit_dialog");
    }
}
