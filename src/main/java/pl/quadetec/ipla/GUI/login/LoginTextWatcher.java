package pl.quadetec.ipla.GUI.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the end of the typed login in view: after each change the fragment scrolls to the active field.
 */
class LoginTextWatcher implements TextWatcher {
    final TvLoginFragment fragment;

    LoginTextWatcher(TvLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.scrollToActiveField();
    }
}
