/*
 * Closes the exit dialog, found by its tag, and then asks the confirm fragment to schedule its
 * initial focus again; the dialog tag is shared with CancelPlusClickListener.
 */
package pl.quadetec.ipla.GUI.Activities.Register.TvFragments;

import android.view.View;

import pl.quadetec.ipla.GUI.AndroidTV.dialogs.TvDialogHelper;

class ExitDialogClickListener implements View.OnClickListener {
    final TvRegisterPlusConfirmFragment fragment;

    ExitDialogClickListener(TvRegisterPlusConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TvDialogHelper.dismissDialog(fragment.getActivity(), "plus_process_exit_dialog");
        fragment.scheduleInitialFocus();
    }
}
