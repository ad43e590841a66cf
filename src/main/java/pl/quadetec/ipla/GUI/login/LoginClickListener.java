/*
 * Handles the forward button of the login form. If either field is still empty, the click moves
 * input to the other field; once both hold text, it hands over to the fragment's submit listener.
 */
package pl.quadetec.ipla.GUI.login;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.R;

class LoginClickListener implements View.OnClickListener {

    final TvLoginFragment fragment;

    LoginClickListener(TvLoginFragment listener) {
        this.fragment = listener;
    }

    public void onClick(View v) {
        // With a filled login and an empty password, the active login field loses focus to the
        // password field, which lets the user carry on typing there.
        if (fragment.loginEditText.length() <= 0 || fragment.passwordEditText.length() <= 0) {
            fragment.switchFocus();
            fragment.updateCursorVisibility();
        } else {
            if (!fragment.loginEditText.getText().toString().isEmpty() && !fragment.passwordEditText.getText().toString().isEmpty()) {
                // The submit listener reads both fields itself and ignores the view, so passing
                // null is enough.
                fragment.submitClickListener.onClick(null);
            } else {
                Toaster.showShort(fragment.getString(R.string.login_failed_wrong_login_or_password), fragment.getActivity());
            }
        }
    }
}
