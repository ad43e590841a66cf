/*
 * Handles the cancel button of the exit dialog in the confirm-code step: it dismisses the dialog,
 * then posts a RegisterErrorEvent on the shared registration bus with the localized cancel text
 * and a true flag.
 */
package pl.quadetec.ipla.GUI.Activities.Register.TvFragments;

import android.view.View;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.GUI.Activities.Register.EventBusHolder;
import pl.quadetec.ipla.GUI.Activities.Register.Events.RegisterErrorEvent;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.TvDialogHelper;

class CancelPlusClickListener implements View.OnClickListener {
    final TvRegisterPlusConfirmFragment fragment;

    CancelPlusClickListener(TvRegisterPlusConfirmFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        // This is the same tag that ExitDialogClickListener dismisses, so both buttons close the
        // same dialog.
        TvDialogHelper.dismissDialog(fragment.getActivity(), "plus_process_exit_dialog");
        EventBusHolder.getBus().post(
                new RegisterErrorEvent(IplaProcess.getInstance().getString(R.string
                        .register_cancel_plus_verification_error_text), true)
        );
    }
}
