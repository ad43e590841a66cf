/*
 * Handles the first button of the Plus greeting dialog. It only closes the dialog while the client
 * question shows or in states 0 and 3. Otherwise, on the account question, it closes the dialog
 * and starts native login under PlusHelloPopup.LOGIN_REQUEST_CODE.
 */
package pl.quadetec.ipla.GUI.Popups;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import pl.quadetec.ipla.GUI.Activities.Login.LoginLauncher;
import pl.quadetec.ipla.GUI.Activities.Login.LoginType;

class PlusHelloLoginListener implements View.OnClickListener {
    final PlusHelloPopup popup;
    final FragmentActivity activity;

    PlusHelloLoginListener(PlusHelloPopup popup, FragmentActivity activity) {
        super();
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String text = popup.clientText.getText().toString();
        // states 0 (SIM and account) and 3 (account only)
        if (text.equals(popup.clientQuestion) || popup.state == 0 || popup.state == 3) {
            popup.dialog.dismiss();
        } else if (text.equals(popup.accountQuestion)) {
            popup.dialog.dismiss();
            // przejdz do ekranu logowania
            LoginLauncher.startLoginForResult(activity, LoginType.NATIVE, PlusHelloPopup.LOGIN_REQUEST_CODE, -1);
        }

    }
}
