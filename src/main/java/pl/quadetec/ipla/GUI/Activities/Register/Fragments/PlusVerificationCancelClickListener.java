/*
 * Click handler that closes the dialog tagged plus_process_exit_dialog and then posts a
 * RegisterErrorEvent to the register event bus, carrying the cancel-verification error text and a
 * true flag.
 */
package pl.quadetec.ipla.GUI.Activities.Register.Fragments;

import android.view.View;

import pl.quadetec.ipla.GUI.Activities.Register.EventBusHolder;
import pl.quadetec.ipla.GUI.Activities.Register.Events.RegisterErrorEvent;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;

class PlusVerificationCancelClickListener implements View.OnClickListener {
    final RegisterPlusVerificationFragment fragment;

    PlusVerificationCancelClickListener(RegisterPlusVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the event is posted, so subscribers reacting to the error
        // no longer see it open.
        DialogManager.dismissDialog(fragment.getActivity(), "plus_process_exit_dialog");
        EventBusHolder.getBus().post(new RegisterErrorEvent(IplaProcess.getInstance().getString(R.string.register_cancel_plus_verification_error_text), true));
    }
}
