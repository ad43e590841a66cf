/*
 * Sends the typed login and password to TvLoginActivity.startLogin together with the fragment's
 * account type.
 */
package pl.quadetec.ipla.GUI.login;

import android.view.View;

import pl.quadetec.ipla.GUI.AndroidTV.TvLoginActivity;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.Utils.PhoneNumbers;

class SubmitClickListener implements View.OnClickListener {

    final TvLoginFragment fragment;

    SubmitClickListener(TvLoginFragment listener) {
        this.fragment = listener;
    }

    public void onClick(View v) {
        String login = fragment.loginEditText.getText().toString();
        String pass = fragment.passwordEditText.getText().toString();
        // PLUS accounts log in with a phone number, so the login is normalised with PhoneNumbers
        // before sending; other account types send the text as typed.
        if (fragment.accountType == ACCOUNT_TYPE.PLUS) {
            login = PhoneNumbers.normalizePhoneNumber(login);
        }
        // If the fragment is detached or hosted by another activity, the click does nothing.
        if (fragment.getActivity() != null && fragment.getActivity() instanceof TvLoginActivity) {
            ((TvLoginActivity) fragment.getActivity()).startLogin(login, pass, fragment.accountType);
        }
    }
}
