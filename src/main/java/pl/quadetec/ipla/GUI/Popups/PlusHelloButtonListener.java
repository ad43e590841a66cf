/*
 * Handles the second button of the Plus greeting dialog, reading state, clientText and the two
 * question strings directly from the popup. In states 0 and 3 it closes the dialog and opens
 * account connection. Otherwise it works as a two-step flow keyed on the displayed text: the
 * client question advances to the account question, and the account question starts Plus
 * registration.
 */
package pl.quadetec.ipla.GUI.Popups;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import pl.quadetec.ipla.GUI.Activities.Account.AccountProcess;
import pl.quadetec.ipla.GUI.Activities.Register.RegisterLauncher;
import pl.quadetec.ipla.GUI.Activities.Register.RegisterType;
import pl.quadetec.ipla.R;

class PlusHelloButtonListener implements View.OnClickListener {
    final PlusHelloPopup popup;
    final FragmentActivity activity;
    final Button yesButton;
    final Button noButton;

    PlusHelloButtonListener(PlusHelloPopup popup, FragmentActivity activity, Button yesButton, Button noButton) {
        super();
        this.popup = popup;
        this.activity = activity;
        this.yesButton = yesButton;
        this.noButton = noButton;
    }

    @Override
    public void onClick(View v) {
        final String text = popup.clientText.getText().toString();
        // states 0 (SIM and account) and 3 (account only)
        if (popup.state == 0 || popup.state == 3) {
            popup.dialog.dismiss();
            AccountProcess.from(activity).setAccountView(AccountProcess.ACCOUNT_VIEW.CONNECT).start();
        } else {
            // Equality with the strings loaded in PlusHelloPopup is the only way the steps are
            // told apart; any other text makes the click do nothing.
            if (text.equals(popup.clientQuestion)) {
                popup.clientText.setText(popup.accountQuestion);
                // Both labels are set again because the initial layout text for this state is not
                // yes/no.
                yesButton.setText(R.string.yes);
                noButton.setText(R.string.no);
            } else if (text.equals(popup.accountQuestion)) {
                popup.dialog.dismiss();
                RegisterLauncher.startRegister(activity, RegisterType.PLUS, -1);
            }
        }
    }
}
